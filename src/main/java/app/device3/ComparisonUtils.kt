/*
 * Small helpers: the primary locale across SDK levels, an SDK level check, and firmware numbers
 * with one dot between digits, so 42 gives "4.2".
 */
package app.device3

import android.content.res.Configuration
import android.os.Build
import java.util.Locale

object ComparisonUtils {
    /** The first locale of the configuration. */
    @JvmStatic
    fun primaryLocale(configuration: Configuration): Locale =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) configuration.locales[0] else @Suppress("DEPRECATION") configuration.locale

    /**
     * True when the running SDK is [version] or newer.
     */
    @JvmStatic
    fun isSdkAtLeast(version: Int): Boolean = Build.VERSION.SDK_INT >= version

    /** A firmware version as the device counts it, one digit a part: 160 gives "1.6.0". */
    @JvmStatic
    fun formatVersion(version: Int): String = version.toString().toList().joinToString(".")
}
