package app.mods

import android.app.Activity
import app.component.BaseComponent
import app.component.TimerComponent
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.TimedReleaseModActivity

class TimedReleaseMod : ModDefinition() {

    override fun getTitleRes(): Int {
        return R.string.timed_release
    }

    override fun getIconRes(): Int {
        return R.drawable.ic_timed_release
    }

    override fun getActivityClass(): Class<out Activity>? {
        return TimedReleaseModActivity::class.java
    }

    override fun getModId(): Long {
        return 1L
    }

    /**
     * A single exposure timer, made with no device check. 86399999 is 24 hours in milliseconds
     * minus one.
     */
    override fun getOptions(): List<BaseComponent<*>> {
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
