/*
 * Describes the laser sensor mod to the rest of the app: its activity class, icon, title, id 12,
 * SENSOR launch mode, a sensitivity that is not reversed, and its option components. Every member
 * is a getter, so each read recomputes its value. In particular, options builds a new list every
 * time and reads Telvotro.Instance.currentDevice at that moment, so two reads can give different
 * lists if the device changes between them.
 */
package app.mods

import android.app.Activity
import app.component.BaseComponent
import app.component.ChoiceComponent
import app.component.DecimalComponent
import app.component.LaserComponent
import app.component.PreviewChoiceComponent
import app.camera.CameraFunction
import app.flex.FlexDevice
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.DeviceSensorLaserModActivity

open class DeviceSensorLaserMod : ModDefinition() {
    override val activityClass: Class<out Activity> get() = DeviceSensorLaserModActivity::class.java

    override val options: MutableList<BaseComponent<*>> get() {
        // A laser component and two decimal inputs, labelled delay and frame, come first on every
        // device.
        val components =
            mutableListOf<BaseComponent<*>>(
                LaserComponent(),
                DecimalComponent.newInstance(0, 999, 0, false, R.string.delay),
                DecimalComponent.newInstance(0, 65536, 1, false, R.string.frame)
            )
        if (Telvotro.Instance.currentDevice is FlexDevice) {
            components.add(
                ChoiceComponent.newInstance(
                    0,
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
        // The preview choice needs both a FlexDevice and CF_FastModeCN support, so when present it
        // always comes after the trigger choice.
        if (device is FlexDevice
            && device.isFunctionSupported(CameraFunction.CF_FastModeCN)
        ) {
            components.add(PreviewChoiceComponent())
        }
        return components
    }

    override val iconRes: Int get() = R.drawable.ic_laser_mode

    /**
     * Id 12 matches the id DeviceSensorLaserStartContinuation passes to checkIsCameraReady.
     */
    override val modId: Long get() = 12L

    override val sensitivityReversed get() = false

    override val launchMode: LaunchMode get() = LaunchMode.SENSOR

    override val titleRes: Int get() = R.string.laser
}
