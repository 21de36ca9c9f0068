/*
 * Describes the combined timed release and self timer mod, whose settings list depends on the
 * connected device at the moment options is read.
 */
package app.mods

import android.app.Activity
import app.component.BaseComponent
import app.component.TimerComponent
import ui.exposure.ExposureComponent
import app.flex.FlexDevice
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.TimedReleaseAndSelfTimerModActivity

class TimedReleaseAndSelfTimerMod : ModDefinition() {

    override val titleRes: Int get() {
        return R.string.timed_release_and_self_timer
    }

    override val iconRes: Int get() {
        return R.drawable.ic_release_self_timer
    }

    override val activityClass: Class<out Activity> get() {
        return TimedReleaseAndSelfTimerModActivity::class.java
    }

    override val modId: Long get() {
        return 3L
    }

    /**
     * The timer component always comes first. A FlexDevice then gets an ExposureComponent, and any
     * other or absent device gets a second TimerComponent labelled exposure with 0 and 250 as its
     * first and third arguments, so the list always has two items.
     */
    override val options: List<BaseComponent<*>> get() {
        val mutableList = mutableListOf<BaseComponent<*>>(
            TimerComponent.newInstance(
                0,
                86399999L,
                5000,
                R.string.text_timer
            )
        )

        val device = Telvotro.Instance.currentDevice
        if (device is FlexDevice) {
            mutableList.add(ExposureComponent())
        } else {
            mutableList.add(
                TimerComponent.newInstance(
                    0,
                    86399999L,
                    250,
                    R.string.exposure
                )
            )
        }
        return mutableList
    }
}
