/*
 * Describes the sound sensor mod: its activity class, icon, title, id 11, SENSOR launch mode and
 * options. Each read of options builds a new list from a sensitivity component, a delay input and
 * a single/continuous mode choice. It then adds a flash/camera trigger choice for a FlexDevice,
 * and a preview choice when that FlexDevice supports CF_FastModeCN.
 */
package app.mods

import android.app.Activity
import app.camera.CameraFunction
import app.component.BaseComponent
import app.component.ChoiceComponent
import app.component.DecimalComponent
import app.component.PreviewChoiceComponent
import app.component.SensitivityComponent
import app.flex.FlexDevice
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.DeviceSensorSoundModActivity

open class DeviceSensorSoundMod : ModDefinition() {
    override val activityClass: Class<out Activity> get() = DeviceSensorSoundModActivity::class.java

    override val options: MutableList<BaseComponent<*>> get() {
        val components =
            mutableListOf<BaseComponent<*>>(
                SensitivityComponent.newInstance(true, R.string.sensivity),
                DecimalComponent.newInstance(0, 999, 0, false, R.string.delay),
                ChoiceComponent.newInstance(
                    0,
                    arrayListOf(
                        Telvotro.Instance.getString(R.string.single_shot),
                        Telvotro.Instance.getString(R.string.continuous_shot)
                    ),
                    1,
                    R.string.mode
                )
            )
        if (Telvotro.Instance.currentDevice is FlexDevice) {
            // This choice passes 1 as its first argument, where the mode choice above passes 0, so
            // the two choices in one list do not share that value.
            components.add(
                ChoiceComponent.newInstance(
                    1,
                    arrayListOf(
                        Telvotro.Instance.getString(R.string.flash),
                        Telvotro.Instance.getString(R.string.camera)
                    ),
                    0,
                    R.string.trigger
                )
            )
        }
        val device = Telvotro.Instance.currentDevice
        // This is the same check as in the laser and HDR mods; the device is read again here
        // rather than reused from the trigger check above.
        if (device is FlexDevice
            && device.isFunctionSupported(CameraFunction.CF_FastModeCN)
        ) {
            components.add(PreviewChoiceComponent())
        }
        return components
    }

    override val iconRes: Int get() = R.drawable.ic_sound_mode

    /**
     * Id 11 matches the id DeviceSensorSoundStartContinuation passes to checkIsCameraReady.
     */
    override val modId: Long get() = 11L

    override val launchMode: LaunchMode get() = LaunchMode.SENSOR

    override val titleRes: Int get() = R.string.sound
}
