/*
 * Declares the storm lapse mod with id 13, and also holds a mutable modeSensitivity value on the
 * instance. Its options getter builds a new list on each read: sensitivity, interval timer and
 * frame count always, then an exposure component for a FlexDevice, then a preview choice if that
 * device also supports fast mode. A non-Flex or absent device gets only the first three.
 */
package app.mods

import android.app.Activity
import app.camera.CameraFunction
import app.component.BaseComponent
import app.component.DecimalComponent
import app.component.PreviewChoiceComponent
import app.component.SensitivityComponent
import app.component.TimerComponent
import app.flex.FlexDevice
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.StormLapseModActivity
import ui.exposure.ExposureComponent

open class StormLapseMod : ModDefinition() {

    override val modId: Long
        get() = 13L

    override val titleRes: Int
        get() = R.string.stormlapse

    override val activityClass: Class<out Activity>
        get() = StormLapseModActivity::class.java

    override val iconRes: Int
        get() = R.drawable.ic_stormlapse

    /** The sensor mode sent with a storm lapse (ExposureCommand). */
    var modeSensitivity: Long = 0L

    override val options: List<BaseComponent<*>>
        get() {
            val list = mutableListOf<BaseComponent<*>>(
                SensitivityComponent.newInstance(false, R.string.sensivity),
                TimerComponent.newInstance(30L, 86399999L, 1000L, R.string.interval),
                DecimalComponent.newInstance(0, 65536, 300, true, R.string.frame),
            )
            // Any FlexDevice gets the exposure component, but the preview choice below also needs
            // the fast-mode function, so a Flex device without it gets exposure only.
            if (Telvotro.Instance.currentDevice is FlexDevice) {
                list.add(ExposureComponent())
            }
            (Telvotro.Instance.currentDevice as? FlexDevice)?.let { device ->
                if (device.isFunctionSupported(CameraFunction.CF_FastModeCN)) {
                    list.add(PreviewChoiceComponent())
                }
            }
            return list
        }
}
