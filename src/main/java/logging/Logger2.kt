/*
 * Thin wrappers over android.util.Log; @JvmStatic lets Java call them as static methods on
 * Logger2.
 */
package logging

import android.util.Log

/** Log helpers with a tag; logError writes an error, or a warning when isError is false. */
object Logger2 {
    @JvmStatic
    fun logInfo(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String) = logInfo(tag, message)

    @JvmStatic
    fun logWarn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun logError(tag: String, message: String, isError: Boolean) {
        if (isError) Log.e(tag, message) else Log.w(tag, message)
    }
}
