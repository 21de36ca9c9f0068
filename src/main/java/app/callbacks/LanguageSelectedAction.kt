/*
 * Applies the language picked from a list. It pairs the language code at that position with a
 * stored or system country, then saves and applies the locale through LocaleManager. It then
 * restarts into a menu screen in a fresh task: SplashMenuActivity for a SplashDevice, MenuActivity
 * for any other device.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import app.device3.LanguageConstants
import app.flex.SplashDevice
import androidx.core.os.ConfigurationCompat
import androidx.preference.PreferenceManager
import com.telvotro.mobile.splash.SplashMenuActivity
import com.telvotro.mobile.ui.activity.LanguageSettingsActivity
import com.telvotro.mobile.ui.activity.MenuActivity
import java.util.Locale

class LanguageSelectedAction(private val activity: LanguageSettingsActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val context: Context = activity
        // Throws unless LocaleManager.instance was set up before a language is picked.
        val lingver = app.locale.LocaleManager.instance ?: throw IllegalStateException("Lingver should be initialized first")
        val language = LanguageConstants.LANGUAGE_CODES[position]
        var country = PreferenceManager.getDefaultSharedPreferences(context).getString("keyCountry", "")!!
        // The country is stored once and reused, so later picks keep it even if the system locale
        // changes. For example, code "de" with stored country "US" gives the locale de_US.
        if (country.isEmpty()) {
            // No stored country yet: take it from the current configuration and store it
            country = ConfigurationCompat.getLocales(context.resources.configuration)[0].country
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            val editor = preferences.edit()
            editor.putString("keyCountry", country)
            // commit() writes synchronously, so the country is stored before the locale is built
            // and the activity restarts.
            editor.commit()
        }
        val locale = Locale(language, country, "")
        lingver.settings.isAutoLocale = false
        lingver.settings.saveLocale(locale)
        lingver.helper.applyLocale(activity, locale)
        // The device is read only after the locale has been saved and applied, so the new language
        // holds even if this call fails.
        val deviceToUse = activity.requireDevice()
        if (deviceToUse is SplashDevice) {
            val intent = Intent(context, SplashMenuActivity::class.java)
            // NEW_TASK with CLEAR_TASK drops the existing back stack, including this settings
            // screen, so the menu opens alone in the new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
        } else {
            val intent = Intent(context, MenuActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
        }
    }
}
