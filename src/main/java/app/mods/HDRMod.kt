/*
 * Describes the HDR mod: its activity class, icon, title, id 8 and options. Every read of options
 * builds a new list holding an HDR picker created with 8, plus a preview choice when the current
 * device is a FlexDevice that supports CF_FastModeCN.
 */
package app.mods

import app.camera.CameraFunction
import app.component.BaseComponent
import app.component.HdrPickerComponent
import app.component.PreviewChoiceComponent
import app.flex.FlexDevice
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.HDRModActivity
import android.app.Activity

open class HDRMod : ModDefinition() {
    override val activityClass: Class<out Activity> get() = HDRModActivity::class.java

    override val options: MutableList<BaseComponent<*>> get() {
        val components = mutableListOf<BaseComponent<*>>(HdrPickerComponent.newInstance(8))
        val device = Telvotro.Instance.currentDevice
        if (device is FlexDevice
            && device.isFunctionSupported(CameraFunction.CF_FastModeCN)
        ) {
            components.add(PreviewChoiceComponent())
        }
        return components
    }

    override val iconRes: Int get() = R.drawable.ic_hdr

    override val modId: Long get() = 8L

    override val titleRes: Int get() = R.string.hdr
}
