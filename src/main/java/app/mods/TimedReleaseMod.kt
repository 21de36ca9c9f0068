/*
 * Describes the timed release mod with title, icon, activity, id and a single exposure timer
 * option that does not vary by device.
 */
package app.mods

import android.app.Activity
import app.component.BaseComponent
import app.component.TimerComponent
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.TimedReleaseModActivity

class TimedReleaseMod : ModDefinition() {

    override val titleRes: Int get() {
        return R.string.timed_release
    }

    override val iconRes: Int get() {
        return R.drawable.ic_timed_release
    }

    override val activityClass: Class<out Activity> get() {
        return TimedReleaseModActivity::class.java
    }

    override val modId: Long get() {
        return 1L
    }

    /**
     * Uses the same arguments as the non-Flex exposure timer in the timed release and self timer
     * mod.
     */
    override val options: List<BaseComponent<*>> get() {
        return listOf(
            TimerComponent.newInstance(
                0,
                86399999L,
                250,
                R.string.exposure
            )
        )
    }
}
