/*
 * Reports whether the active network offers internet. Reading Telvotro.Instance needs the
 * Application's onCreate to have run. A missing service or an absent active network returns false.
 */
package app.util

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.telvotro.mobile.Telvotro

object CommonUtils {
    /** Whether the phone has a network with internet access. */
    fun isConnected(): Boolean {
        val manager = Telvotro.Instance.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
