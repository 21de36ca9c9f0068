/*
 * Declares the HDR timelapse mod: id 7, its title, icon and activity, and the option components
 * shown for it. The options getter builds a fresh list on each read, with an HDR picker, an
 * interval timer and a frame count, and may add one more entry depending on the current device.
 */
package app.mods

import android.app.Activity
import app.camera.CameraFunction
import app.component.BaseComponent
import app.component.DecimalComponent
import app.component.HdrPickerComponent
import app.component.PreviewChoiceComponent
import app.component.TimerComponent
import app.flex.FlexDevice
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.HDRTimelapseModActivity

open class HdrTimelapseMod : ModDefinition() {
    override val modId: Long
        get() = 7L

    override val titleRes: Int
        get() = R.string.hdr_timelapse

    override val activityClass: Class<out Activity>
        get() = HDRTimelapseModActivity::class.java

    override val iconRes: Int
        get() = R.drawable.ic_hdr_timelapse

    override val options: List<BaseComponent<*>>
        get() {
            val list = mutableListOf<BaseComponent<*>>(
                HdrPickerComponent.newInstance(7),
                TimerComponent.newInstance(30L, 86399999L, 1000L, R.string.interval),
                DecimalComponent.newInstance(0, 65536, 300, true, R.string.frame),
            )
            val flexDevice = Telvotro.Instance.currentDevice as? FlexDevice
            // A null or non-Flex device makes the as? cast and ?. call yield null, so == true
            // fails and no preview choice is added.
            if (flexDevice?.isFunctionSupported(CameraFunction.CF_FastModeCN) == true) {
                list.add(PreviewChoiceComponent())
            }
            return list
        }
}
