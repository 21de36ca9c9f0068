package app.mods

import app.camera.CameraFunction
import app.component.BaseComponent
import app.component.HdrPickerComponent
import app.component.PreviewChoiceComponent
import devices.FlexDevice
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.HDRModActivity
import android.app.Activity

class HDRMod : ModDefinition() {
    override fun getActivityClass(): Class<out Activity> = HDRModActivity::class.java

    override fun getOptions(): MutableList<BaseComponent<*>> {
        // The HDR picker always comes first. A preview choice follows only on Flex devices that
        // support CF_FastModeCN.
        val components = mutableListOf<BaseComponent<*>>(HdrPickerComponent.newInstance(8))
        val device = Telvotro.Instance.device
        if (device is FlexDevice
            && device.isFunctionSupported(CameraFunction.CF_FastModeCN)
        ) {
            components.add(PreviewChoiceComponent())
        }
        return components
    }

    override fun getIconRes(): Int = R.drawable.ic_hdr

    override fun getModId(): Long = 8L

    override fun getTitleRes(): Int = R.string.hdr
}
