package app.settings.storage

import com.telvotro.mobile.Telvotro
import preferences.PreferencesProvider

class SettingsPreferences {

  private val prefs = PreferencesProvider.getPreferences(Telvotro.Instance.applicationContext)

  /**
   * Falls back to 24 fps and GPS tagging off when nothing is stored.
   */
  fun getPreviewFps(): Int = prefs.getInt("previewFps", 24)

  fun isVelteVel(): Boolean = prefs.getBoolean("velteVel", false)
}
