/*
 * Reads the Stormlapse options, checks them, and starts a sequence by posting an ExposureCommand
 * to the device and launching mod 13. On a FlexDevice, option 3 is a dash-separated pair of a
 * readiness flag and an initial exposure fetched from the camera. On other devices, the initial
 * exposure comes from the stored shutter lag plus pulse length, and it must be shorter than the
 * chosen exposure. Later, sensor readings are fed to the sensitivity page's animation, and
 * duration events are sent back to the device as a TimeSpan. The model is a shared lazy instance,
 * and getViewModel is open so subclasses can supply a different one.
 */
package com.telvotro.mobile.mods

import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.camera.CameraFunction
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import app.component.SensitivityComponent
import app.widget.CommonUtils
import app.ui.binding.FragmentMainModeBinding
import events.AppEvent
import events.DeviceEvent
import events.SensorCommand
import app.flex.FlexDevice
import app.device3.AlertDialogHelper
import kotlinx.coroutines.launch
import app.mods.ModActivity
import app.mods.ModDefinition
import app.mods.StormLapseMod
import camera.settings.TimeValue
import camera.settings.UserOptionValues
import app.model3.TimeSpan
import events.DurationEvent
import config.Paper
import events.ExposureCommand
import app.analytics.ModType

open class StormLapseModActivity : ModActivity<ViewBinding>() {
    override fun getMod(): ModDefinition = getViewModel()
    override fun isScenarioMod(): Boolean = true
    open fun getViewModel(): StormLapseMod = getModel()
    override fun createBinding(): ViewBinding = FragmentMainModeBinding.inflateBinding(layoutInflater)

    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        val initialInterval: Long = userOptionValues.getOptionValue(0).asLong()
        val exposure: Long = userOptionValues.getOptionValue(1).asLong()
        val frames: Long = userOptionValues.getOptionValue(2).asLong()
        // Fast mode takes option 4 only when the current device is a FlexDevice that supports
        // CF_FastModeCN; in every other case it is 0.
        val fastMode: Long = (Telvotro.Instance.currentDevice as? FlexDevice)?.let { device ->
            if (device.isFunctionSupported(CameraFunction.CF_FastModeCN))
                userOptionValues.getOptionValue(4).asLong()
            else
                0L
        } ?: 0L

        val initialExposure: Long
        val cameraReady: Boolean
        if(requireDevice() is FlexDevice) {
            // A first part of "notFetched" means the camera values were never read, so the
            // sequence is not started.
            if(userOptionValues.getOptionValue(3).splitByDash()[0] == "notFetched") {
                AlertDialogHelper.showError(this,getString(R.string.data_could_not_fetch))
                return
            }
            cameraReady = userOptionValues.getOptionValue(3).splitByDash()[0] == "true"
            // For the value "true-500", cameraReady is true and initialExposure is 500. A missing
            // or non-numeric second part makes toLong throw.
            initialExposure = userOptionValues.getOptionValue(3).splitByDash()[1].toLong()
        } else {
            // Paper returns 250 and 100 when these keys have never been written.
            val pulseLength: Long = Paper.book().read("DEFAULT_PULSE_LENGTH", 250L)
            // This branch tests Telvotro.Instance.currentDevice rather than requireDevice(), and
            // adds no shutter lag when that device is a FlexDevice.
            initialExposure = (if(Telvotro.Instance.currentDevice is FlexDevice) TimeValue(0L)
            else TimeValue(Paper.book().read("SHUTTER_LAG", 100L))).asLong() + pulseLength
            cameraReady = true
        }

        // Only non-Flex devices get this check, and an initial exposure equal to the exposure is
        // rejected as well.
        if(requireDevice() !is FlexDevice && initialExposure >= exposure) {
            AlertDialogHelper.showError(this,getString(R.string.text_interval_must_be_longer_than_exposure_value))
            return
        }
        // Presets are saved only after every check above has passed.
        savePresetValues()
        if(requireDevice() is FlexDevice) {
            // For Flex devices, the start runs in a coroutine on lifecycleScope, which is tied to
            // the activity's lifecycle; other devices start synchronously.
            lifecycleScope.launch {
                startSequence(
                    initialExposure,
                    exposure,
                    frames,
                    initialInterval,
                    cameraReady,
                    fastMode
                )
            }
        } else {
            startSequence(
                initialExposure,
                exposure,
                frames,
                initialInterval,
                cameraReady,
                fastMode
            )
        }
    }

    /**
     * onOptionsApplied passes option 1 as initialInterval and option 0 as finalInterval.
     */
    fun startSequence(
        initialExp: Long,
        initialInterval: Long,
        frames: Long,
        finalInterval: Long,
        cameraReady: Boolean,
        fastMode: Long
    ) {
        (Telvotro.Instance.currentDevice as? FlexDevice)?.apply {
            // Sending is enabled only when fastMode is 0, and cameraReady below is true only when
            // fastMode is 1; any other value leaves both false.
            enabled = fastMode == 0L
        }
        (Telvotro.Instance.currentDevice as? FlexDevice)?.apply {
            this.cameraReady = fastMode == 1L
        }
        // 13 identifies this mod and must match the findModById(13L) lookup below.
        requireDevice().postEvent(
            ExposureCommand(
                13L,
                initialExp,
                initialInterval,
                frames,
                getViewModel().modeSensitivity,
                finalInterval,
                false,
                cameraReady,
                fastMode
            )
        )
        logEvent(
            ModType.STORMLAPSE,
            arrayOf(
                "deviceID" to CommonUtils.getAndroidId(this),
                "modeName" to "Stormlapse",
                "initialInterval" to initialInterval,
                "finalInterval" to initialInterval,
                "initialExposure" to initialExp,
                "finalExposure" to initialExp,
                "frame" to frames
            ).toMap()
        )
        // If no mod with id 13 is found, the command has still been posted but nothing is
        // launched.
        requireDevice().findModById(13L)?.apply {
            bluetoothListener?.stopCollecting()
            launch(this@StormLapseModActivity)
        }
    }

    /**
     * This check runs for every device type, while onOptionsApplied makes the same check only for
     * Flex devices.
     */
    override fun canSavePreset(userOptionValues: UserOptionValues): Boolean {
        if(userOptionValues.getOptionValue(3).splitByDash()[0] == "notFetched") {
            AlertDialogHelper.showError(this, getString(R.string.data_could_not_fetch))
            return false
        }
        return true
    }

    override fun onBluetoothEvent(event: AppEvent) {
        super.onBluetoothEvent(event)
        when(event) {
            is SensorCommand -> {
                val sensorValue = event.sensorValue
                (getPageFragment(0) as SensitivityComponent).getAnimationHelper()?.addValue(sensorValue)
            }
            is DurationEvent -> {
                // The duration value is sent back to the device as a TimeSpan with a second
                // argument of 1.
                requireDevice().postEvent(TimeSpan(event.value, 1L))
            }
        }
    }

    companion object {
        private val modelDelegate = lazy { StormLapseMod() }

        fun getModel(): StormLapseMod = modelDelegate.value
    }
}
