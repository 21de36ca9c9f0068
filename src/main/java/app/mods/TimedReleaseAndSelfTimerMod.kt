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

    override fun getTitleRes(): Int {
        return R.string.timed_release_and_self_timer
    }

    override fun getIconRes(): Int {
        return R.drawable.ic_release_self_timer
    }

    override fun getActivityClass(): Class<out Activity>? {
        return TimedReleaseAndSelfTimerModActivity::class.java
    }

    override fun getModId(): Long {
        return 3L
    }

    /**
     * Self-timer comes first, then exposure. 86399999 is 24 hours in milliseconds minus one.
     */
    override fun getOptions(): List<BaseComponent<*>> {
        val mutableList = mutableListOf<BaseComponent<*>>(
            TimerComponent.newInstance(
                0,
                86399999L,
                5000,
                R.string.text_timer
            )
        )

        val device = Telvotro.getInstance().device
        // The device is read when this is called. A Flex device gets ExposureComponent, and any
        // other device gets a second TimerComponent labelled exposure.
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
