package app.locale

import app.viewutils.ViewUtilsBase
import java.util.Locale

class LocaleManager private constructor(
    val settings: LocaleSettings,
    val helper: ViewUtilsBase,
) {

    var currentLocale = DEFAULT_LOCALE

    companion object {
        var instance: LocaleManager? = null
        /**
         * Captured once, when the companion first loads. Later system locale changes are not
         * reflected.
         */
        val DEFAULT_LOCALE: Locale = Locale.getDefault()
    }
}
