/*
 * Two parallel lists in which the name at each index matches the code at that index, such as
 * "Dutch" and "nl".
 */
package app.device3

object LanguageConstants {
    @JvmField
    internal val LANGUAGE_NAMES = listOf("English", "Dutch", "French", "German", "Italian", "Japanese", "Norwegian", "Spanish", "Turkish")
    @JvmField
    val LANGUAGE_CODES = listOf("en", "nl", "fr", "de", "it", "ja", "no", "es", "tr")
}
