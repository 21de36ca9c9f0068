/*
 * Reads the preview frame rate, default 24, and a flag, default false, from the app's shared
 * preferences.
 */
package app.settings.storage

import com.telvotro.mobile.Telvotro
import preferences.PreferencesProvider

class SettingsPreferences {

  val sharedPreferences = PreferencesProvider.getPreferences(Telvotro.Instance.applicationContext)

  fun getPreviewFps(): Int = sharedPreferences.getInt("previewFps", 24)

  fun isVelteVel(): Boolean = sharedPreferences.getBoolean("velteVel", false)
}
