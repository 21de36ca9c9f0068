/*
 * Keeps both values in the private locale_settings preferences and writes them asynchronously with
 * apply.
 */
package app.locale

import android.content.Context
import java.util.Locale

/** Where LocaleManager keeps the chosen locale and whether the system locale is followed. */
class LocaleSettings(context: Context, private val defaultLocale: Locale) {
    private val prefs = context.getSharedPreferences("locale_settings", Context.MODE_PRIVATE)

    /**
     * Off until it is set.
     */
    var isAutoLocale: Boolean
        get() = prefs.getBoolean("follow_system_locale", false)
        set(value) = prefs.edit().putBoolean("follow_system_locale", value).apply()

    /**
     * The locale round-trips as a language tag; if nothing is saved, defaultLocale is returned.
     */
    fun getSavedLocale(): Locale =
        prefs.getString("locale", null)?.let { Locale.forLanguageTag(it) } ?: defaultLocale

    fun saveLocale(locale: Locale) = prefs.edit().putString("locale", locale.toLanguageTag()).apply()
}
