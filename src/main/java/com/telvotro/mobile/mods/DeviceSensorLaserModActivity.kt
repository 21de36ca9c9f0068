/*
 * Configures the laser device-sensor mod and shows live sensor feedback while it runs.
 * onOptionsApplied reads interval, exposure and trigger settings, a frame interval stored as text
 * with an "ms" suffix, a lock code and an optional exposure-timing option. It then saves the
 * preset and calls sendLaserCommand, through lifecycleScope on Flex devices. sendLaserCommand sets
 * two Flex flags from the timing value and posts a ModRequest for mod id 12 with AlertType.LIGHT
 * and TriggerEdge.DECREASE. It then logs analytics and launches the mod. onBluetoothEvent updates
 * the laser page's sensitivity bar and match label, and back navigation posts a BaseHandler first.
 */
package com.telvotro.mobile.mods

import androidx.viewbinding.ViewBinding
import app.alerts.AlertType
import app.alerts.TriggerEdge
import app.analytics.ModType
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ui.binding.FragmentMainModeBinding
import app.ui.binding.SensitivityBinding
import events.AppEvent
import events.SensorCommand
import events.TimeEvent
import app.camera.CameraFunction
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import app.component.LaserComponent
import events.ModRequest
import app.flex.FlexDevice
import app.base2.BaseHandler
import config.Paper
import kotlinx.coroutines.launch
import app.mods.DeviceSensorLaserMod
import app.mods.ItemIdLookup
import app.mods.ModActivity
import camera.settings.TimeValue
import camera.settings.UserOptionValues
import app.status.ui.StatusBottomHelper
import app.model3.TimeSpan

open class DeviceSensorLaserModActivity : ModActivity<ViewBinding>() {

    override fun getMod() = modState

    override fun isScenarioMod() = true

    override fun onOptionsApplied(options: UserOptionValues) {
        val interval = ItemIdLookup.getNamedItemIdAt(options, "userOptionValues", 0)
        val initialExposure = options.getOptionValue(1).asLong()
        val secondItem = options.getOptionValue(2).asLong()
        // The stored text, "1000ms" by default, has every "ms" removed and is parsed, giving 1000;
        // text that is still not a number then throws NumberFormatException.
        val hdr_motion_laser_frame_interval =
            (Paper.book()
                .read(
                    "HDR_MOTION_LASER_FRAME_INTERVAL",
                    "1000ms"
                ) as String).replace("ms", "").toLong()
        // Flex devices: option 0 turns into 3 (locked), any other value into 2; other devices send 0
        val isLock = if (requireDevice() is FlexDevice) {
            if (options.getOptionValue(3).asLong() == 0L) 3L else 2L
        } else 0L
        // The status bar lock icon is shown only for code 3, which means a Flex device with option
        // 3 at 0.
        StatusBottomHelper.lockIconEnabled = (isLock == 3L)
        // Option 4 is used only when the current Flex device supports CF_FastModeCN; otherwise the
        // timing value is 0.
        val ignoreDevice = if ((Telvotro.Instance.currentDevice as? FlexDevice)?.isFunctionSupported(
                CameraFunction.CF_FastModeCN
            ) == true
        ) options.getOptionValue(4).asLong() else 0L
        savePresetValues()
        if (requireDevice() is FlexDevice)
            lifecycleScope.launch {
                sendLaserCommand(
                    initialExposure,
                    interval,
                    hdr_motion_laser_frame_interval,
                    secondItem,
                    isLock,
                    ignoreDevice
                )
            }
        else
            sendLaserCommand(
                initialExposure,
                interval,
                hdr_motion_laser_frame_interval,
                secondItem,
                isLock,
                ignoreDevice
            )
    }

    /**
     * Going by the call above, fi receives the exposure, si the interval, ti the frame interval,
     * three_value the option 2 value, four_value the lock code and five the timing value.
     */
    fun sendLaserCommand(
        fi: Long,
        si: Long,
        ti: Long,
        three_value: Long,
        four_value: Long,
        five: Long
    ) {

        // A timing value of 0 sets enabled and 1 sets isCameraReady on a Flex device; any other
        // value clears both.
        val flexDevice = Telvotro.Instance.currentDevice as? FlexDevice
        if (flexDevice != null) {
            flexDevice.enabled = five == 0L
        }

        val flexdevice = Telvotro.Instance.currentDevice as? FlexDevice
        if (flexdevice != null) {
            flexdevice.isCameraReady = five == 1L
        }

        // The id 12 posted here must match the lookup below. The pulse length is the stored
        // DEFAULT_PULSE_LENGTH, 250 by default, plus shutter lag.
        requireDevice().postEvent(
            ModRequest(
                12L,
                modState.modId,
                0L,
                fi,
                1L,
                AlertType.LIGHT,
                TriggerEdge.DECREASE,
                si,
                ti,
                TimeValue(Paper.book().read("DEFAULT_PULSE_LENGTH", 250L))
                    .withShutterLag(),
                0L,
                three_value,
                isLock = four_value,
                exposureTiming = five
            )
        )

        logEvent(ModType.LASER)
        val mod =
            requireDevice().findModById(12L)
        if (mod != null) {
            bluetoothListener?.stopCollecting()
            mod.launch(this)
        }

    }

    companion object {
        val modState: DeviceSensorLaserMod by lazy { DeviceSensorLaserMod() }
    }

    override fun createBinding() = FragmentMainModeBinding.inflateBinding(layoutInflater)

    override fun onBluetoothEvent(event: AppEvent) {
        super.onBluetoothEvent(event)

        when (event) {
            is SensorCommand -> {
                (getPageFragment(0) as? LaserComponent)?.run {
                    // The bar and label are updated only while the laser page still has its view.
                    // If page 0 is not a LaserComponent, the event is ignored.
                    val sensitivity = event.value
                    if (view != null) {
                        (binding as SensitivityBinding).sensitivityBar.addSensitivityValue(sensitivity)
                        val textId: Int
                        val textColorId: Int
                        // A reading below currentSensitivity shows the not-matched text in white,
                        // while an equal or higher one shows matched in the accent colour. For
                        // example, with a threshold of 50, a reading of 49 is not matched and 50
                        // is matched.
                        if (sensitivity < currentSensitivity) {
                            textId = R.string.laser_not_matched
                            textColorId = R.color.white
                        } else {
                            textId = R.string.laser_matched
                            textColorId = R.color.colorAccent
                        }
                        (binding as SensitivityBinding).labelText.text = getString(textId)
                        (binding as SensitivityBinding).labelText.setTextColor(ContextCompat.getColor(requireContext(), textColorId))
                    }
                }
            }

            is TimeEvent -> {
                // Each TimeEvent is answered with a TimeSpan carrying its value and 0, where the
                // DIY activity sends 3.
                requireDevice().postEvent(TimeSpan(event.value, 0L))
            }
        }
    }

    override fun onBackPressed() {
        // The BaseHandler event goes to the device before super.onBackPressed starts closing the
        // activity.
        requireDevice().postEvent(BaseHandler())
        super.onBackPressed()
    }

}
