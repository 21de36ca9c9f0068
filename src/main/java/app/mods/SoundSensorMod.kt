/*
 * Declares the sound sensor mod, which opens the sound sensor activity under id 41 and uses a
 * separate caption string while its title stays the short sound label. SoundLevelPoller casts page
 * 0 to SensitivityComponent, and this options list puts that component first, followed by a delay
 * count and a choice between single and continuous shot. Those two labels are read from string
 * resources each time the getter runs.
 */
package app.mods

import app.component.BaseComponent
import app.component.ChoiceComponent
import app.component.DecimalComponent
import app.component.SensitivityComponent
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.SmartPhoneSoundSensorModActivity

class SoundSensorMod : ModDefinition() {
    override val activityClass: Class<SmartPhoneSoundSensorModActivity>
        get() = SmartPhoneSoundSensorModActivity::class.java

    override val iconRes: Int
        get() = R.drawable.smart_phone_sound

    override val captionRes: Int
        get() = R.string.smart_phone_sound_sensor

    override val modId: Long
        get() = 41L

    override val titleRes: Int
        get() = R.string.sound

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
