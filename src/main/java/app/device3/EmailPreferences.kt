/*
 * Keeps a login flag and an e-mail address in the app's default shared preferences.
 */
package app.device3

import android.content.SharedPreferences
import com.telvotro.mobile.Telvotro

class EmailPreferences {
    val preferences: SharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(Telvotro.Instance.applicationContext)
    var listener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    val email: String
        get() = preferences.getString("keyEmail", "")!!

    fun isLoggedIn(): Boolean {
        return preferences.getBoolean("keyStatus", false)
    }

    /**
     * Sets the flag and the address in one commit, which writes synchronously, so isLoggedIn only
     * becomes true together with a stored address.
     */
    fun saveEmail(email: String) {
        val editor = preferences.edit()
        editor.putBoolean("keyStatus", true)
        editor.putString("keyEmail", email)
        editor.commit()
    }
}
