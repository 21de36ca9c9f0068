/*
 * Builds a display name for the device from build constants and title-cases strings word by word.
 */
package app.device3

import android.os.Build

object TextUtils2 {
    @JvmStatic
    fun deviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // startsWith is case sensitive; maker acme with model X1 gives Acme X1.
        return if (model.startsWith(manufacturer))
            capitalize(model)
        else
            "${capitalize(manufacturer)} $model"
    }

    @JvmStatic
    fun capitalize(str: String): String {
        if (str.isEmpty()) return ""
        val sb = StringBuilder()
        // A non-letter right after whitespace keeps the flag set, so hello 2nd becomes Hello 2Nd.
        var nextUpper = true
        str.forEach { c ->
            if (nextUpper && c.isLetter()) {
                sb.append(c.uppercaseChar())
                nextUpper = false
            } else {
                if (c.isWhitespace()) nextUpper = true
                sb.append(c)
            }
        }
        return sb.toString()
    }
}
