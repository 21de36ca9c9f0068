package app.mods

import android.app.Activity
import androidx.core.os.bundleOf
import app.camera.CameraFunction
import app.component.BaseComponent
import app.component.ChoiceComponent
import app.component.SelectionComponent
import app.component.SensitivityComponent
import app.component.PreviewChoiceComponent
import devices.FlexDevice
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.DeviceSensorLightningModActivity
import ui.exposure.ExposureComponent

class DeviceSensorLightningMod : ModDefinition() {
    override fun getActivityClass(): Class<out Activity> = DeviceSensorLightningModActivity::class.java

    /**
     * Flex devices get exposure, a USB-or-shutter-port trigger and possibly preview. Other devices
     * get only an off/on prefocus choice.
     */
    override fun getOptions(): MutableList<BaseComponent<*>> {
        val components =
            mutableListOf<BaseComponent<*>>(
                SensitivityComponent.newInstance(true, R.string.sensivity)
            )
        if (Telvotro.Instance.device is FlexDevice) {
            components.add(ExposureComponent())
            val choiceMap = arrayListOf(
                Telvotro.Instance.getString(R.string.usb),
                Telvotro.Instance.getString(R.string.shutter_port)
            )
            val selection = SelectionComponent()
            // This component is configured through its arguments bundle rather than a newInstance
            // factory like the others.
            selection.arguments = bundleOf(
                "tag" to 1,
                "choiceMap" to choiceMap,
                "activeSelection" to 0,
                "headerId" to R.string.trigger
            )
            components.add(selection)
            // This reads the device again, and the cast relies on the FlexDevice check at the top
            // of this branch.
            val device = Telvotro.Instance.device as FlexDevice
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

    override fun getIconRes(): Int = R.drawable.ic_lightning_mode

    /**
     * Id 10 matches the id DeviceSensorLightningStartContinuation passes to sendModStart.
     */
    override fun getModId(): Long = 10L

    override fun getLaunchMode(): Int = 2

    override fun getTitleRes(): Int = R.string.lightning
}
