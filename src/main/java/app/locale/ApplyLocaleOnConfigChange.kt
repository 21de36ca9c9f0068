package app.locale

import android.app.Application
import android.content.res.Configuration
import androidx.core.os.ConfigurationCompat

/**
 * Handles configuration changes: records the locale of the new configuration and
 * applies either it or the saved locale to the application.
 */
class ApplyLocaleOnConfigChange(
    private val localeManager: LocaleManager,
    private val application: Application
) : (Configuration) -> Unit {

    override fun invoke(configuration: Configuration) {
        // Locale of the new configuration
        localeManager.currentLocale = ConfigurationCompat.getLocales(configuration)[0]
        // With auto locale on, the new system locale becomes the saved one, so activities created
        // later apply it too.
        if (localeManager.settings.isAutoLocale) {
            val newLocale = localeManager.currentLocale
            localeManager.settings.saveLocale(newLocale)
            localeManager.helper.applyLocale(application, newLocale)
        } else {
            // Keep the application in the saved locale.
            val savedLocale = localeManager.settings.getSavedLocale()
            // This is reapplied on every change, so a new configuration does not leave the
            // application in the system locale.
            localeManager.helper.applyLocale(application, savedLocale)
        }
    }
}
