/*
 * Joins the phone to a device's wifi access point using credentials kept in the companion, asking
 * the device for them when they are unknown. connect is the entry point: it stores the success
 * callback, optionally shows progress, then reports success at once, makes sure wifi is on, or
 * requests the access point info. Android 10 and later join through a ConnectivityManager network
 * request; older versions drive the WifiUtils library directly. Successes end in callOnConnected
 * and failures in showError.
 */
package app.device3

import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ipc.CommonUtils
import app.protocol.MessageCode
import com.telvotro.mobile.Telvotro
import kotlinx.coroutines.launch
import com.thanosfisherman.wifiutils.ConnectionErrorCode
import com.thanosfisherman.wifiutils.ConnectionSuccessListener
import com.thanosfisherman.wifiutils.WifiUtils

/**
 * Connects the phone to the device's wifi access point.
 */
class WifiConnector(
    val activity: ComponentActivity
) {
    companion object {
        /**
         * Shared by all instances; both must be non-null for a join, and connect with resetSsid
         * clears them to force a fresh info request.
         */
        var ssid: String? = null
        var wifiPassword: String? = null

        var networkCallback: ConnectivityManager.NetworkCallback? = null

        val wifiManagerLazy = lazy(WifiManagerProvider)
        val connectivityManagerLazy = lazy(ConnectivityManagerProvider)

        /**
         * launchWhenStarted holds the alert until the activity is at least started, so a failure
         * reported in the background appears once the activity returns.
         */
        fun showError(wifiConnector: WifiConnector, string: String) {
            wifiConnector.activity.lifecycleScope.launchWhenStarted { WifiAlertDialogTask(wifiConnector, string).run() }
        }

        /**
         * WifiInfo reports the SSID in double quotes, so the stored name is quoted before
         * comparing: stored Dev1 matches "Dev1".
         */
        fun isConnectedToSsid(): Boolean {
            return ssid != null &&
                    wifiManagerLazy.value.connectionInfo.ssid == "\"$ssid\""
        }
    }

    /**
     * Shows and hides the progress indicator.
     */
    val wifiHelper = ProgressDialogHelper()
    var dialog: Dialog? = null

    var connectRequested = false // Flag to track if connection was requested
    /**
     * Replaced by every connect call; it starts as a no-op, so a callOnConnected that runs before
     * any connect does only the cleanup.
     */
    var onConnected: () -> Unit = NoOpAction

    /**
     * Connects the smartphone to the device's wifi access point
     * based on the retrieved device wifi settings.
     */
    fun connectWifi() {
        if (ssid != null && wifiPassword != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Asks for a WPA2 network with this exact SSID and passphrase; removing the
                // internet capability lets an access point that offers no internet access satisfy
                // the request.
                val request =
                    NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .setNetworkSpecifier(
                            WifiNetworkSpecifier.Builder().setSsid(ssid!!)
                                .setWpa2Passphrase(wifiPassword!!).build()
                        ).build()

                // Kept in the companion; a later call unregisters and replaces it.
                networkCallback?.let { connectivityManagerLazy.value.unregisterNetworkCallback(it) }
                val callback = object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        // Routes the app's later sockets through this network even though it has
                        // no internet; otherwise traffic would keep using the default network.
                        connectivityManagerLazy.value.bindProcessToNetwork(network)
                        callOnConnected()
                    }

                    // Also fires after a successful join if the access point goes away later.
                    override fun onLost(network: Network) {
                        showError(this@WifiConnector, "Flex wifi connection lost.")
                    }

                    override fun onUnavailable() {
                        showError(this@WifiConnector, "Flex wifi connection failed.")
                    }
                }
                networkCallback = callback

                connectivityManagerLazy.value.requestNetwork(request, networkCallback!!)
            } else {
                val applicationContext = Telvotro.Instance.applicationContext
                val wifiConnection = WifiUtils(applicationContext)
                wifiConnection.mSsid = ssid!!
                wifiConnection.mPassword = wifiPassword!!
                // Both outcomes go through this connector; failure codes reach the alert as their
                // toString text.
                wifiConnection.mConnectionSuccessListener = object : ConnectionSuccessListener {
                    override fun failed(errorCode: ConnectionErrorCode) {
                        showError(this@WifiConnector, errorCode.toString())
                    }

                    override fun success() {
                        callOnConnected()
                    }
                }

                // Drop receivers left from an earlier attempt, then enable wifi if needed
                wifiConnection.mWifiStateReceiver?.let {
                    // unregisterReceiver throws IllegalArgumentException for a receiver that is
                    // not registered; that case is ignored.
                    try {
                        applicationContext.unregisterReceiver(it)
                    } catch (ignored: IllegalArgumentException) {
                    }
                }
                wifiConnection.mWifiScanReceiver?.let {
                    try {
                        wifiConnection.mContext.unregisterReceiver(it)
                    } catch (ignored: IllegalArgumentException) {
                    }
                }
                wifiConnection.mWifiConnectionReceiver?.let {
                    try {
                        wifiConnection.mContext.unregisterReceiver(it)
                    } catch (ignored: IllegalArgumentException) {
                    }
                }
                wifiConnection.mSingleScanResult = null
                // If wifi is already on, the state listener continues at once; if wifi can be
                // switched on, the state receiver waits for WIFI_STATE_CHANGED; if not, the
                // connection callback gets COULD_NOT_ENABLE_WIFI.
                if (wifiConnection.mWifiManager.isWifiEnabled) {
                    wifiConnection.mWifiStateListener.onWifiEnabled()
                } else if (wifiConnection.mWifiManager.setWifiEnabled(true)) {
                    WifiUtils.registerReceiver(
                        wifiConnection.mContext,
                        wifiConnection.mWifiStateReceiver,
                        IntentFilter("android.net.wifi.WIFI_STATE_CHANGED")
                    )
                } else {
                    wifiConnection.mWifiConnectionCallback.errorConnect(ConnectionErrorCode.COULD_NOT_ENABLE_WIFI)
                    WifiUtils.wifiLog("COULDN'T ENABLE WIFI")
                }
            }
        } else {
            requestWifiInfo()
        }
    }

    /**
     * Opens the wifi settings panel if wifi is disabled on Android 10 and later,
     * otherwise proceeds with the connection
     */
    fun requestWifiEnable() {
        // Below Android 10 connectWifi can switch wifi on by itself, so only newer versions need
        // the settings panel.
        if (wifiManagerLazy.value.isWifiEnabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            connectWifi()
        } else {
            // The panel's result arrives under request code 1024; this class does not resume the
            // connection itself when the panel closes.
            activity.startActivityForResult(
                Intent(
                    Settings.Panel.ACTION_WIFI
                ), 1024
            )
        }
    }

    fun requestWifiInfo() {
        // Nothing is sent when no device is current; this class does not read the reply.
        CommonUtils.createEncoder(MessageCode.COMMAND_GET_WIFI_AP_INFO)
            .let { Telvotro.Instance.currentDevice?.sendMessage(it.build(false)) }
    }

    /**
     * Main entry: connects to the device's wifi, requesting its access point info first when unknown
     */
    fun connect(
        showProgress: Boolean = false,
        resetSsid: Boolean = false,
        onConnected: () -> Unit = EmptyAction,
    ) {
        // Stored before any branch, so whichever success path fires later invokes the callback
        // from the most recent connect call.
        connectRequested = true
        this.onConnected = onConnected
        if (showProgress) wifiHelper.showProgress(activity)

        if (resetSsid) {
            ssid = null
            wifiPassword = null
        }

        if (ssid != null && wifiPassword != null) {
            // Already on the access point: report success without a new network request.
            if (isConnectedToSsid()) {
                callOnConnected()
            } else {
                requestWifiEnable()
            }
        } else {
            requestWifiInfo()
        }
    }

    fun callOnConnected() {
        // lifecycleScope runs on the main thread, which dialog and progress handling need because
        // network callbacks arrive on other threads; the work is dropped if the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            wifiHelper.dismissProgress(activity)
            dialog?.dismiss()
            dialog = null
            onConnected.invoke()
        }
    }

    object WifiManagerProvider : () -> WifiManager {
        override fun invoke(): WifiManager {
            return ContextCompat.getSystemService(
                Telvotro.Instance.applicationContext,
                WifiManager::class.java
            )!!
        }
    }

    object ConnectivityManagerProvider : () -> ConnectivityManager {
        override fun invoke(): ConnectivityManager {
            return ContextCompat.getSystemService(
                Telvotro.Instance.applicationContext,
                ConnectivityManager::class.java
            )!!
        }
    }

    object EmptyAction : () -> Unit {
        override fun invoke() {
        }
    }

    object NoOpAction : () -> Unit {
        override fun invoke() {
        }
    }
}
