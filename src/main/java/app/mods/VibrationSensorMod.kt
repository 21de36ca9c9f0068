/*
 * Declares the vibration sensor mod, opening its own sensor activity under id 41, the same id the
 * sound and motion mods return, so modId alone cannot tell these three apart. Its options are a
 * sensitivity component, a delay count and a choice between single and continuous shot. The labels
 * for that choice are read from string resources each time the getter runs.
 */
package app.mods

import app.component.BaseComponent
import app.component.ChoiceComponent
import app.component.DecimalComponent
import app.component.SensitivityComponent
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.SmartPhoneVibrationSensorModActivity

class VibrationSensorMod : ModDefinition() {
    override val activityClass: Class<SmartPhoneVibrationSensorModActivity>
        get() = SmartPhoneVibrationSensorModActivity::class.java

    override val iconRes: Int
        get() = R.drawable.ic_vibration_mode

    override val modId: Long
        get() = 41L

    override val titleRes: Int
        get() = R.string.vibration

    override val options: List<BaseComponent<*>>
        get() = listOf(
            SensitivityComponent.newInstance(false, R.string.sensivity),
            DecimalComponent.newInstance(
                0, 999, 0, false, R.string.delay,
            ),
            ChoiceComponent.newInstance(
                0,
                arrayListOf<String>(
                    Telvotro.Instance.getString(R.string.single_shot),
                    Telvotro.Instance.getString(R.string.continuous_shot),
                ),
                1,
                R.string.mode,
            ),
        )
}
