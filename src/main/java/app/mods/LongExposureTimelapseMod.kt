/*
 * Declares the long-exposure timelapse mod with id 5, its title, icon and activity class. Its
 * options getter returns a new list on each read: an interval timer, an exposure timer and a frame
 * count, with no entries that depend on the connected device.
 */
package app.mods

import android.app.Activity
import app.component.DecimalComponent
import app.component.BaseComponent
import app.component.TimerComponent
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.LongExposureTimeLapseModActivity

open class LongExposureTimelapseMod : ModDefinition() {
    override val modId: Long
        get() = 5L

    override val titleRes: Int
        get() = R.string.long_exposure_timelapse

    override val activityClass: Class<out Activity>
        get() = LongExposureTimeLapseModActivity::class.java

    override val iconRes: Int
        get() = R.drawable.ic_long_exposure_timelapse

    override val options: List<BaseComponent<*>>
        get() = listOf(
            TimerComponent.newInstance(30L, 86399999L, 1000L, R.string.interval),
            TimerComponent.newInstance(
                10L, 86399999L, 250L,
                R.string.exposure,
            ),
            DecimalComponent.newInstance(0, 65536, 300, true, R.string.frame),
        )
}
