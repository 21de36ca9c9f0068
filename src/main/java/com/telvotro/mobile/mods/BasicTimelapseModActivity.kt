/*
 * Reads the basic timelapse options, checks them and hands them to the connected device as a
 * DeviceSettings event, then launches the mod found under id 4. onOptionsApplied works out an
 * interval, an exposure and a shutter-lag flag. On Flex devices these come from dash-separated
 * option 2; on other devices the exposure is built from values stored in Paper. The method then
 * saves the preset and calls sendTimelapseCommand, which on Flex devices runs through
 * lifecycleScope. sendTimelapseCommand sets two Flex flags, posts the settings, logs analytics,
 * stops bluetoothListener collection and launches the mod. modState is one lazily created
 * BasicTimelapseMod shared by every instance of the activity.
 */
package com.telvotro.mobile.mods

import androidx.viewbinding.ViewBinding
import app.analytics.ModType
import androidx.lifecycle.lifecycleScope
import app.ui.binding.FragmentMainModeBinding
import app.camera.CameraFunction
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import app.device3.AlertDialogHelper
import app.flex.FlexDevice
import brivoria.OptionValueReader
import config.Paper
import kotlinx.coroutines.launch
import model.settings.DeviceSettings
import app.mods.BasicTimelapseMod
import app.mods.ItemIdLookup
import app.mods.ModActivity
import camera.settings.TimeValue
import camera.settings.UserOptionValues
import app.widget.CommonUtils

open class BasicTimelapseModActivity : ModActivity<ViewBinding>() {

    override fun getMod() = modState

    override fun isScenarioMod() = true

    override fun onOptionsApplied(options: UserOptionValues) {
        val interval = ItemIdLookup.getNamedItemIdAt(options, "userOptionValues", 0)
        val initialExposure = options.getOptionValue(1).asLong()
        val exposure: Long
        // On a Flex device, the first dash-separated part of option 2 is either the marker
        // "notFetched", which aborts with an error, or the shutter-lag flag, which is true only
        // for the text "true". The exposure is read by OptionValueReader at option 2, index 1.
        val shutterLagInitial = if (requireDevice() is FlexDevice) {
            val timeOutData = options.getOptionValue(2).splitByDash()
            if (timeOutData[0] == "notFetched") {
                AlertDialogHelper.showError(this, getString(R.string.data_could_not_fetch))
                return
            }
            var shutterLag = timeOutData[0] == "true"
            exposure = (OptionValueReader.read(options, 2, 1) as String).toLong()
            shutterLag
        } else {
            // For non-Flex devices the exposure is the stored shutter lag plus the stored pulse
            // length. With nothing stored that is 100 + 250 = 350, and the shutter-lag flag is
            // then always true.
            val defaultPulseLength = Paper.book().read("DEFAULT_PULSE_LENGTH", 250L)
            // The pulse length is read back from its text form; text that is no number counts as 0
            val pulseLength = try {
                defaultPulseLength.toString().toLong()
            } catch (e: NumberFormatException) {
                0L
            }
            exposure = (if (Telvotro.Instance.currentDevice is FlexDevice) TimeValue(0L)
            else TimeValue(Paper.book().read("SHUTTER_LAG", 100L))).asLong() + pulseLength
            true
        }

        // Only non-Flex devices are checked here; for example interval 300 with exposure 350 is
        // rejected and nothing is sent.
        if (requireDevice() !is FlexDevice && (exposure >= interval)) {
            AlertDialogHelper.showError(
                this,
                getString(R.string.text_interval_must_be_longer_than_exposure_value)
            )
            return
        }
        // Option 3 is used only when the current Flex device supports CF_FastModeCN; in every
        // other case the last argument is 0.
        val ignoreDevice = if ((Telvotro.Instance.currentDevice as? FlexDevice)?.isFunctionSupported(
                CameraFunction.CF_FastModeCN
            ) == true
        ) options.getOptionValue(3).asLong() else 0L
        savePresetValues()
        if (requireDevice() is FlexDevice) lifecycleScope.launch {
            sendTimelapseCommand(exposure, interval, initialExposure, shutterLagInitial, ignoreDevice)
        }
        else sendTimelapseCommand(exposure, interval,initialExposure,shutterLagInitial,ignoreDevice)
    }

    fun sendTimelapseCommand(exposure: Long, interval: Long,initialExposure:Long,shutterLagInitial:Boolean, noOfFrame:Long) {

        // A last argument of 0 sets enabled and 1 sets isCameraReady on a Flex device; any other
        // value clears both.
        val flexDevice = Telvotro.Instance.currentDevice as? FlexDevice
        if (flexDevice != null)
        {
            flexDevice.enabled = noOfFrame == 0L
        }
        val flexdevice = Telvotro.Instance.currentDevice as? FlexDevice
        if (flexdevice != null)
        {
            flexdevice.isCameraReady = noOfFrame == 1L
        }

        // The id 4 posted here is the same id looked up below, so the two must change together.
        requireDevice().postEvent(
            DeviceSettings(
                page = exposure,
                pageSize = exposure,
                sortOrder = interval,
                startTime = initialExposure,
                endTime = modState.triggerTime,
                visible = shutterLagInitial,
                id = 4L,
                timeout = noOfFrame
            )
        )

        logEvent(
            ModType.BASIC_TIMELAPSE, mapOf(
                "deviceID" to CommonUtils.getAndroidId(this),

                "modeName" to "Basic_Timelapse",

                "initialInterval" to interval,

                "finalInterval" to interval,

                "initialExposure" to exposure,

                "finalExposure" to exposure,

                "frame" to initialExposure,

                )

        )
        val mod =
            requireDevice().findModById(4L)
        // When no mod has id 4 nothing is launched, although the settings and analytics have
        // already been sent.
        if (mod != null) {
            bluetoothListener?.stopCollecting()
            mod.launch(this)
        }
    }

    companion object {
        val modState: BasicTimelapseMod by lazy { BasicTimelapseMod() }
    }

    override fun createBinding() = FragmentMainModeBinding.inflateBinding(layoutInflater)

    /**
     * Only the first dash-separated part of option 2 is checked; any value other than "notFetched"
     * lets the preset be saved.
     */
    override fun canSavePreset(options: UserOptionValues): Boolean {
        var canSaveOption = true
        if (options.getOptionValue(2).splitByDash()[0] == "notFetched") {
            canSaveOption = false
            AlertDialogHelper.showError(
                this,
                getString(R.string.data_could_not_fetch)
            )

        } else {
            canSaveOption = true
        }
        return canSaveOption
    }
}
