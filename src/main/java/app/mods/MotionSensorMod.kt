/*
 * Declares the motion sensor mod, opening the motion sensor activity under id 41, the same id the
 * sound and vibration mods use. Its options are a sensitivity component, a delay count and a frame
 * count, and it keeps the default STATUS launch mode.
 */
package app.mods

import app.component.BaseComponent
import app.component.DecimalComponent
import app.component.SensitivityComponent
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.SmartPhoneMotionSensorModActivity

class MotionSensorMod : ModDefinition() {
    override val activityClass: Class<SmartPhoneMotionSensorModActivity>
        get() = SmartPhoneMotionSensorModActivity::class.java

    override val iconRes: Int
        get() = R.drawable.ic_motion_mode

    override val modId: Long
        get() = 41L

    override val titleRes: Int
        get() = R.string.motion

    override val options: List<BaseComponent<*>>
        get() = listOf(
            SensitivityComponent.newInstance(true, R.string.sensivity),
            DecimalComponent.newInstance(
                0, 999, 0, false, R.string.delay,
            ),
            DecimalComponent.newInstance(0, 999, 1, true, R.string.frame),
        )
}
