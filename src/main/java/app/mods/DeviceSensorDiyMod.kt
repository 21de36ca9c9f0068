/*
 * Describes the DIY sensor mod, which launches in sensor mode, and its three settings: a threshold
 * sensitivity, a delay number and a mode choice.
 */
package app.mods

import android.app.Activity
import app.component.BaseComponent
import app.component.ChoiceComponent
import app.component.DecimalComponent
import app.component.SensitivityComponent
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.DeviceSensorDIYModActivity

open class DeviceSensorDiyMod : ModDefinition() {

    override val titleRes: Int get() {
        return R.string.diy
    }

    override val iconRes: Int get() {
        return R.drawable.ic_diy_icon
    }

    override val launchMode: LaunchMode get() {
        return LaunchMode.SENSOR
    }

    override val activityClass: Class<out Activity> get() {
        return DeviceSensorDIYModActivity::class.java
    }

    override val modId: Long get() {
        return 65L
    }

    /**
     * The mode choice labels falling, rising and both are looked up from string resources through
     * the app instance on each read. The other ChoiceComponent arguments are 0 and 2.
     */
    override val options: List<BaseComponent<*>> get() {

        return listOf(
            SensitivityComponent.newInstance(false, R.string.text_threshold),
            DecimalComponent.newInstance(0, 999, 0, false, R.string.delay),
            ChoiceComponent.newInstance(
                0,
                arrayListOf(
                    Telvotro.Instance.getString(R.string.falling),
                    Telvotro.Instance.getString(R.string.rising),
                    Telvotro.Instance.getString(R.string.both)
                ),
                2,
                R.string.mode
            )

        )
    }
}
