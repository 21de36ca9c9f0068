/*
 * Holds the locale settings and helper that the locale listeners share. init must run once with
 * the Application: it registers the activity and configuration listeners, applies the saved
 * locale, then publishes the manager as instance.
 */
package app.locale

import android.app.Application
import app.viewutils.ViewUtilsBase
import java.util.Locale

class LocaleManager private constructor(
    val settings: LocaleSettings,
    val helper: ViewUtilsBase,
) {

    /**
     * Starts at DEFAULT_LOCALE. ApplyLocaleOnConfigChange overwrites it with the first locale of
     * each new configuration.
     */
    var currentLocale = DEFAULT_LOCALE

    companion object {
        var instance: LocaleManager? = null
        /**
         * Read once, when the companion object is first used.
         */
        val DEFAULT_LOCALE: Locale = Locale.getDefault()

        /**
         * Applies the saved locale to the application and keeps it applied: to every activity
         * created and on every configuration change.
         */
        fun init(application: Application): LocaleManager {
            val manager = LocaleManager(LocaleSettings(application, DEFAULT_LOCALE), ViewUtilsBase(0))
            application.registerActivityLifecycleCallbacks(ActivityLifecycleListener(ResetTitleAction(manager)))
            application.registerComponentCallbacks(ConfigChangeListener(ApplyLocaleOnConfigChange(manager, application)))
            manager.helper.applyLocale(application, manager.settings.getSavedLocale())
            instance = manager
            return manager
        }
    }
}
