/*
 * Describes the time warper mod: its id 14L, icon, title, activity class and the option components
 * it exposes. The options list is rebuilt on every read and depends on the current device, so two
 * reads can return different contents.
 */
package app.mods

import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.TimeWarperModActivity
import app.camera.CameraFunction
import app.component.BaseComponent
import app.component.DecimalComponent
import app.component.IntervalFragment
import app.component.PreviewChoiceComponent
import app.component.TimerComponent
import app.flex.FlexDevice
import ui.exposure.ExposureComponent

class TimeWarperModInfo : ModDefinition() {
    override val modId: Long
        get() = 14L
    override val iconRes: Int
        get() = R.drawable.ic_time_warper
    override val titleRes: Int
        get() = R.string.time_warper
    override val activityClass: Class<TimeWarperModActivity>
        get() = TimeWarperModActivity::class.java

    override val options: List<BaseComponent<*>>
        get() {
            val components = mutableListOf<BaseComponent<*>>(
                IntervalFragment(),
                if (Telvotro.Instance.currentDevice is FlexDevice) (ExposureComponent()) else TimerComponent.newInstance(10, 86399999, 250, R.string.exposure),
                DecimalComponent.newInstance(5, 65536, 300, false, R.string.frame)
            )
            val device = Telvotro.Instance.currentDevice
            // A FlexDevice that supports CF_FastModeCN gets a fourth entry,
            // PreviewChoiceComponent. Any other device keeps only the three entries built above,
            // and on non-Flex devices TimerComponent takes the place of ExposureComponent.
            if (device is FlexDevice) {
                if (device.isFunctionSupported(CameraFunction.CF_FastModeCN))
                    components.add(PreviewChoiceComponent())
            }
            return components
        }


}
