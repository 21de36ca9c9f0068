/*
 * Describes the lightning sensor mod: its activity class, icon, title, id 10, SENSOR launch mode
 * and options. The options getter builds a new list on each read, starting with a sensitivity
 * component. On a FlexDevice it adds exposure, a trigger selection between USB and shutter port,
 * and a preview choice when CF_FastModeCN is supported. On any other device it adds only an off/on
 * prefocus choice.
 */
package app.mods

import android.app.Activity
import androidx.core.os.bundleOf
import app.camera.CameraFunction
import app.component.BaseComponent
import app.component.ChoiceComponent
import app.component.SelectionComponent
import app.component.SensitivityComponent
import app.component.PreviewChoiceComponent
import app.flex.FlexDevice
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.DeviceSensorLightningModActivity
import ui.exposure.ExposureComponent

open class DeviceSensorLightningMod : ModDefinition() {
    override val activityClass: Class<out Activity> get() = DeviceSensorLightningModActivity::class.java

    override val options: MutableList<BaseComponent<*>> get() {
        val components =
            mutableListOf<BaseComponent<*>>(
                SensitivityComponent.newInstance(true, R.string.sensivity)
            )
        if (Telvotro.Instance.currentDevice is FlexDevice) {
            components.add(ExposureComponent())
            val choiceMap = arrayListOf(
                Telvotro.Instance.getString(R.string.usb),
                Telvotro.Instance.getString(R.string.shutter_port)
            )
            val selection = SelectionComponent()
            // SelectionComponent is set up through a bundle rather than a factory: tag 1, the two
            // trigger labels, active selection 0 and the trigger header.
            selection.arguments = bundleOf(
                "tag" to 1,
                "choiceMap" to choiceMap,
                "activeSelection" to 0,
                "headerId" to R.string.trigger
            )
            components.add(selection)
            // The cast reads currentDevice again and relies on it still being the FlexDevice
            // checked above; if it had changed in between, the cast would throw
            // ClassCastException.
            val device = Telvotro.Instance.currentDevice as FlexDevice
            if (device.isFunctionSupported(CameraFunction.CF_FastModeCN)) {
                components.add(PreviewChoiceComponent())
            }
        } else {
            components.add(
                ChoiceComponent.newInstance(
                    0,
                    arrayListOf(
                        Telvotro.Instance.getString(R.string.off),
                        Telvotro.Instance.getString(R.string.on)
                    ),
                    0,
                    R.string.prefocus
                )
            )
        }
        return components
    }

    override val iconRes: Int get() = R.drawable.ic_lightning_mode

    /**
     * Id 10 matches the id DeviceSensorLightningStartContinuation passes to checkIsCameraReady.
     */
    override val modId: Long get() = 10L

    override val launchMode: LaunchMode get() = LaunchMode.SENSOR

    override val titleRes: Int get() = R.string.lightning
}
