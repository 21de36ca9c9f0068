/*
 * Reads one dash-separated field of a stored user option. getOrNull turns an out-of-range or
 * negative index into null.
 */
package brivoria

import camera.settings.UserOptionValues

object OptionValueReader {
    /**
     * The index-th dash-separated part of the value stored for optionId, or null if that part does
     * not exist.
     */
    @JvmStatic
    fun read(userOptionValues: UserOptionValues, optionId: Int, index: Int): String? =
        userOptionValues.getOptionValue(optionId).splitByDash().getOrNull(index)
}
