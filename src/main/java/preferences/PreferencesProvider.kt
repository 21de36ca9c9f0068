/*
 * Every call returns the default SharedPreferences of the context's package, so all callers share
 * one file and see each other's writes.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The app's preferences file: the default shared preferences, which GPS tagging
 * (VelteVelUtil), preview fps and live-view quality are read from and written to.
 */
object PreferencesProvider {
    fun getPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
}
