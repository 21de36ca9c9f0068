/*
 * Turns the sound-trigger options into a ModRequest with request id 11 and AlertType.SOUND, posts
 * it to the current device and launches mod 11. onOptionsApplied reads two offsets, a Flex capture
 * mode and a fast-mode value, then records the capture mode in StatusBottomHelper and a mode flag
 * in shared preferences. It saves presets before handing everything to submitSoundRequest, which
 * runs inside a lifecycleScope coroutine on Flex devices and directly otherwise. Bluetooth sensor
 * readings feed the first page's animation helper, and duration events are relayed as a TimeSpan
 * tagged 2.
 */
package com.telvotro.mobile.mods

import app.alerts.AlertType
import app.alerts.TriggerEdge
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import events.AppEvent
import events.DurationEvent
import events.SensorCommand
import app.ui.binding.FragmentMainModeBinding
import app.camera.CameraFunction
import com.telvotro.mobile.Telvotro
import app.component.SensitivityComponent
import app.flex.FlexDevice
import app.base2.BaseHandler
import config.Paper
import kotlinx.coroutines.launch
import app.analytics.ModType
import app.mods.DeviceSensorSoundMod
import app.mods.ItemIdLookup
import app.mods.ModActivity
import camera.settings.TimeValue
import camera.settings.UserOptionValues
import events.ModRequest
import app.status.ui.StatusBottomHelper
import app.model3.TimeSpan

/**
 * Displays options for device sensor sound mod launch.
 */
open class DeviceSensorSoundModActivity : ModActivity<ViewBinding>() {

    /**
     * The mod is created on the first read of state and shared by every instance, so getMod and
     * the request's modId always agree.
     */
    companion object {
        private val stateLazy: Lazy<DeviceSensorSoundMod> = lazy { DeviceSensorSoundMod() }
        val state: DeviceSensorSoundMod by stateLazy
    }


    override fun getMod(): DeviceSensorSoundMod = state

    override fun isScenarioMod(): Boolean {
        return true
    }


    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        val itemId = ItemIdLookup.getNamedItemIdAt(userOptionValues, "userOptionValues", 0)
        // Options 1 and 2 go straight into the request's offset slots, where the lightning mode
        // passes the constants 0 and 1.
        val offset1 = userOptionValues.getOptionValue(1).asLong()
        val offset2 = userOptionValues.getOptionValue(2).asLong()
        // Flex capture mode: 3 when option 3 is off, otherwise 2; 0 for other devices
        val mpf_capture_mode: Long = if (requireDevice() is FlexDevice) {
            if (userOptionValues.getOptionValue(3).asLong() == 0L) 3L else 2L
        } else {
            0L
        }
        // The lock icon is enabled only for capture mode 3, which requires a FlexDevice with
        // option 3 set to 0.
        StatusBottomHelper.lockIconEnabled = mpf_capture_mode == 3L

        val preferences = sharedPreferences
        val editor = preferences.edit()

        // modActivityMode is true only when offset2 is exactly 1.
        editor.putBoolean(
            "modActivityMode", offset2 == 1L
        )
        editor.apply()
        // The fast-mode value stays 0 unless the current Flex device supports CF_FastModeCN, in
        // which case option 4 supplies it.
        var enabled = 0L
        val device = Telvotro.Instance.currentDevice as? FlexDevice
        if (device != null && device.isFunctionSupported(CameraFunction.CF_FastModeCN)) {
            enabled =
                userOptionValues.getOptionValue(4)
                    .asLong()
        }
        savePresetValues()
        if (requireDevice() is FlexDevice) {
            // The coroutine is cancelled with the activity's lifecycle, so the request may never
            // be posted if the screen closes first.
            lifecycleScope.launch {
                submitSoundRequest(
                    itemId,
                    offset1,
                    offset2,
                    mpf_capture_mode,
                    enabled
                )
            }

        } else {
            submitSoundRequest(
                itemId,
                offset1,
                offset2,
                mpf_capture_mode,
                enabled
            )
        }
    }

    /**
     * A fast-mode value of 0 marks the Flex device as enabled and not camera-ready, 1 does the
     * reverse, and any other value clears both flags. The duration slot receives the stored pulse
     * length, 250 by default, passed through TimeValue.withShutterLag.
     */
    fun submitSoundRequest(
        itemId: Long,
        offset1: Long,
        offset2: Long,
        mpf_capture_mode: Long,
        forceDisableFastMode: Long
    ) {
        // Update fastMode status and initial camera status
        val device = Telvotro.Instance.currentDevice as? FlexDevice
        device?.let{ it.enabled = (forceDisableFastMode == 0L)}
        val device2 = Telvotro.Instance.currentDevice as? FlexDevice
        device2?.let{ it.cameraReady = (forceDisableFastMode == 1L)}
        requireDevice().postEvent(
            ModRequest(
                11L,
                state.modId,
                itemId,
                offset1,
                offset2,
                AlertType.SOUND,
                TriggerEdge.INCREASE,
                0L,
                0L,
                TimeValue(
                    Paper.book().read("DEFAULT_PULSE_LENGTH", 250L)
                ).withShutterLag(),
                0L,
                0L,
                captureMode = mpf_capture_mode,
                fastMode = forceDisableFastMode
            )
        )
        logEvent(ModType.SMART_SOUND)
        // Request id 11 above must match this lookup. If no such mod exists, Bluetooth collection
        // is not stopped and nothing launches.
        val mod = requireDevice().findModById(11L)
        if (mod != null) {
            bluetoothListener?.stopCollecting()
            mod.launch(this)
        }
    }

    override fun createBinding(): ViewBinding {
        return FragmentMainModeBinding.inflateBinding(layoutInflater)
    }


    override fun onBluetoothEvent(event: AppEvent) {
        super.onBluetoothEvent(event)
        // The first page must be a SensitivityComponent, or the cast throws.
        if (event is SensorCommand) {
            (getPageFragment(0) as SensitivityComponent).getAnimationHelper()?.addValue(event.value)
        } else if (event is DurationEvent) {
            requireDevice().postEvent(TimeSpan(event.value, 2L))
        }
    }


    override fun onBackPressed() {
        // The BaseHandler event is posted before the default back handling closes the screen.
        requireDevice().postEvent(BaseHandler())
        super.onBackPressed()
    }

}
