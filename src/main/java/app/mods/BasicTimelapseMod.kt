/*
 * Describes the basic timelapse mod: its title, icon, activity, id and the option components its
 * settings screen shows. Title and options are recomputed on each read from the current device, so
 * a FlexDevice gets a different title and extra components.
 */
package app.mods

import android.app.Activity
import app.camera.CameraFunction
import app.component.BaseComponent
import app.component.DecimalComponent
import app.component.PreviewChoiceComponent
import app.component.TimerComponent
import ui.exposure.ExposureComponent
import app.flex.FlexDevice
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.BasicTimelapseModActivity

open class BasicTimelapseMod : ModDefinition() {

    override val titleRes: Int get() {
        val device = Telvotro.Instance.currentDevice
        return if (device is FlexDevice) R.string.timelapse else R.string.basic_timelapse
    }

    override val iconRes: Int get() {
        return R.drawable.ic_basic_timelapse
    }

    override val activityClass: Class<out Activity> get() {
        return BasicTimelapseModActivity::class.java
    }

    override val modId: Long get() {
        return 4L
    }

    /**
     * Always starts with an interval timer and a frame count. A FlexDevice adds an exposure
     * component, and one that also supports CF_FastModeCN adds a preview choice after it, so the
     * list has two, three or four items.
     */
    override val options: List<BaseComponent<*>> get() {

        val mutableList = mutableListOf<BaseComponent<*>>(
            TimerComponent.newInstance(
                30,
                86399999L,
                1000,
                R.string.interval
            ),
            DecimalComponent.newInstance(0, 65536, 300, true, R.string.frame)
        )

        val device = Telvotro.Instance.currentDevice
        if (device is FlexDevice) {
            mutableList.add(ExposureComponent())
        }
        val flexDevice = Telvotro.Instance.currentDevice as? FlexDevice
        if (flexDevice != null && flexDevice.isFunctionSupported(CameraFunction.CF_FastModeCN)) {
            mutableList.add(PreviewChoiceComponent())
        }
        return mutableList
    }
}
