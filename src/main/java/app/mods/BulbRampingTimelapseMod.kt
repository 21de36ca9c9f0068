/*
 * Describes the bulb ramping timelapse mod with a fixed title, icon, activity and id, and a
 * settings list that does not depend on the connected device.
 */
package app.mods

import android.app.Activity
import app.component.DecimalComponent
import app.component.TimerComponent
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.BulbRampingTimeLapseModActivity

open class BulbRampingTimelapseMod : ModDefinition() {

    override val titleRes: Int get() {
        return R.string.bulb_ramping_timelapse
    }

    override val iconRes: Int get() {
        return R.drawable.ic_bulb_ramping_timelapse
    }

    override val activityClass: Class<out Activity> get() {
        return BulbRampingTimeLapseModActivity::class.java
    }

    override val modId: Long get() {
        return 6L
    }

    /**
     * Returns four components in a fixed order: interval, initial exposure, final exposure and
     * frame count. The two exposure timers share the same arguments apart from their label, and a
     * new list is built on each read.
     */
    override val options: List<app.component.BaseComponent<*>> get() {

        return listOf(
            TimerComponent.newInstance(
                30,
                86399999L,
                1000,
                R.string.interval
            ),
            TimerComponent.newInstance(
                10,
                86399999L,
                250, R.string.initial_exposure
            ),
            TimerComponent.newInstance(
                10,
                86399999L,
                250, R.string.final_exposure
            ),
            DecimalComponent.newInstance(5, 65536, 300, false, R.string.frame)
        )
    }
}
