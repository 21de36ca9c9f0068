/*
 * Builds an HDR timelapse request from the exposure option, a user-chosen interval and a frame
 * count, posts it to the current device as HdrSettings with id 7, logs analytics and launches mod
 * 7. onOptionsApplied rejects a Flex device while FlexStateViewModel.flexEnabled is false, expands
 * the exposures through ExposureTable and fills one per-frame interval per exposure from the
 * stored setting. It reads the fast-mode value and then calls submitHdrTimelapseRequest, inside a
 * lifecycleScope coroutine on Flex devices.
 */
package com.telvotro.mobile.mods

import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ui.binding.FragmentMainModeBinding
import app.camera.CameraFunction
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import app.widget.CommonUtils
import app.flex.FlexDevice
import app.hdr.HdrSettings
import app.device3.AlertDialogHelper
import app.device3.ExposureTable
import config.Paper
import kotlinx.coroutines.launch
import app.analytics.ModType
import app.mods.HdrTimelapseMod
import app.mods.ModActivity
import camera.settings.UserOptionValues
import app.backup.FlexStateViewModel

/**
 * Displays options for HDR Timelapse mod launch.
 */
open class HDRTimelapseModActivity : ModActivity<ViewBinding>() {

    /**
     * The mod is created once on first access, and its triggerTime is read when the request is
     * built.
     */
    companion object {
        private val stateLazy: Lazy<HdrTimelapseMod> = lazy { HdrTimelapseMod() }
        val state: HdrTimelapseMod by stateLazy
    }

    override fun getMod(): HdrTimelapseMod = state

    override fun isPressAndHoldMod(): Boolean {
        return true
    }

    override fun isScenarioMod(): Boolean {
        return true
    }


    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        val device = requireDevice()
        if (device is FlexDevice && !FlexStateViewModel.flexEnabled) {
            AlertDialogHelper.showErrorRes(this, R.string.camera_error)
            return
        }
        // Option 0 needs three dash-separated parts. Option 1 becomes the initial and final
        // interval, and option 2 the frame count.
        val exposures = userOptionValues.getOptionValue(0).splitByDash()
        val offset1 = userOptionValues.getOptionValue(1).asLong()
        val offset2 = userOptionValues.getOptionValue(2).asLong()

        val brackets = ExposureTable.getBracketExposures(
            exposures[0],
            exposures[1],
            exposures[2]
        )
        // The stored "1000ms"-style value only fills the per-frame intervals here; the user's
        // option 1 sets the sequence interval.
        val hdrMotionLaserFrameInterval = Paper.book().read(
            "HDR_MOTION_LASER_FRAME_INTERVAL",
            "1000ms"
        ).replace("ms", "").toLong()


        // Holds one entry per exposure in the first bracket array; three exposures give three
        // entries of 1000 by default.
        val intervals = LongArray(brackets[0].size)
        for (i in intervals.indices) {
            intervals[i] = hdrMotionLaserFrameInterval
        }

        var enabled = 0L
        val device2 = Telvotro.Instance.currentDevice as? FlexDevice
        // The fast-mode value stays 0 unless the Flex device supports CF_FastModeCN, in which case
        // option 3 supplies it.
        if (device2 != null && device2.isFunctionSupported(CameraFunction.CF_FastModeCN)) {
            enabled =
                userOptionValues.getOptionValue(3)
                    .asLong()
        }
        savePresetValues()
        if (requireDevice() is FlexDevice) {
            lifecycleScope.launch {
                submitHdrTimelapseRequest(
                    intervals, brackets, offset1,
                    offset2, enabled
                )
            }
        } else {
            submitHdrTimelapseRequest(
                intervals, brackets, offset1,
                offset2, enabled
            )
        }
    }

    /**
     * Unlike the single HDR request, offset2 fills the frame-count slot and state.triggerTime
     * fills the slot HDR sets to 0. Fast-mode 0 marks the Flex device as enabled and not
     * camera-ready, 1 does the reverse, and other values clear both.
     */
    fun submitHdrTimelapseRequest(intervals: LongArray, brackets: List<LongArray>,
                                  interval: Long, offset2: Long, forceDisableFastMode: Long) {
        // Update fastMode status and initial camera status
        val device2 = Telvotro.Instance.currentDevice as? FlexDevice
        device2?.let{ it.enabled = (forceDisableFastMode == 0L)}
        val device3 = Telvotro.Instance.currentDevice as? FlexDevice
        device3?.let{ it.cameraReady = (forceDisableFastMode == 1L)}
        requireDevice().postEvent(
            HdrSettings(
                7L,
                intervals, brackets[0], interval,
                interval, offset2, state.triggerTime,
                if (requireDevice() is FlexDevice) brackets[1] else null, fastMode = forceDisableFastMode
            )
        )
        // Analytics records the same interval as both initial and final, plus the first bracket
        // array and the frame count.
        val map = mutableMapOf<String, Any>()
                map["deviceID"] = CommonUtils.getAndroidId(this)
                map["modeName"] = "HDR Timelapse"
                map["initialInterval"] = interval
                map["finalInterval"] = interval
                map["intervals"] = intervals
        map["exposures"] =brackets.get(0)
        map["frame"] = offset2

        logEvent(ModType.HDR_TIMELAPSE, map)
        // Request id 7 must match this lookup. If no such mod exists, Bluetooth collection keeps
        // running and nothing launches.
        val mod = requireDevice().findModById(7L)
        if (mod != null) {
            bluetoothListener?.stopCollecting()
            mod.launch(this)
        }
    }

    override fun createBinding(): ViewBinding {
        return FragmentMainModeBinding.inflateBinding(layoutInflater)
    }
}
