package app.mods

import android.app.Activity
import app.component.DecimalComponent
import app.component.TimerComponent
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.BulbRampingTimeLapseModActivity

open class BulbRampingTimelapseMod : ModDefinition() {

    override fun getTitleRes(): Int {
        return R.string.bulb_ramping_timelapse
    }

    override fun getIconRes(): Int {
        return R.drawable.ic_bulb_ramping_timelapse
    }

    override fun getActivityClass(): Class<out Activity>? {
        return BulbRampingTimeLapseModActivity::class.java
    }

    override fun getModId(): Long {
        return 6L
    }

    override fun getOptions(): List<app.component.BaseComponent<*>> {

        // Order is interval, initial exposure, final exposure, frame. Both exposure timers take
        // identical arguments, so nothing here orders final against initial.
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
