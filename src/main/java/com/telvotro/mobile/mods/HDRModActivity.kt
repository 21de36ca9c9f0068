/*
 * Builds an HDR bracketing request from the chosen exposure option, posts it to the current device
 * as HdrSettings with id 8, logs analytics and launches mod 8. onOptionsApplied refuses to run on
 * a Flex device while FlexStateViewModel.flexEnabled is false. Otherwise it expands the
 * dash-separated exposure option into bracket arrays through ExposureTable, gives every frame the
 * same stored interval and reads the fast-mode value. It then calls submitHdrRequest, inside a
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
import app.mods.HDRMod
import app.mods.ModActivity
import camera.settings.UserOptionValues
import app.backup.FlexStateViewModel

/**
 * Displays options for HDR mode camera tool
 */
open class HDRModActivity : ModActivity<ViewBinding>() {

    companion object {
        private val stateLazy: Lazy<HDRMod> = lazy { HDRMod() }
        val state: HDRMod by stateLazy
    }

    override fun getMod(): HDRMod = state

    override fun isPressAndHoldMod(): Boolean {
        return true
    }

    override fun isScenarioMod(): Boolean {
        return true
    }


    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        var device = requireDevice()
        // Returns before anything is saved or sent, showing camera_error.
        if (device is FlexDevice && !FlexStateViewModel.flexEnabled) {
            AlertDialogHelper.showErrorRes(this, R.string.camera_error)
            return
        }

        // Option 0 needs at least three dash-separated parts, passed in order to
        // getBracketExposures; fewer parts throw IndexOutOfBoundsException.
        val exposures = userOptionValues.getOptionValue(0).splitByDash()
        val brackets = ExposureTable.getBracketExposures(exposures[0], exposures[1], exposures[2])

        // The stored value is text such as "1000ms". Removing "ms" leaves "1000", so the default
        // interval is 1000, while any other leftover text makes toLong throw.
        val hdrMotionLaserFrameInterval = Paper.book().read(
            "HDR_MOTION_LASER_FRAME_INTERVAL",
            "1000ms"
        ).replace("ms", "").toLong()
        // Holds one interval per exposure in the first bracket array; five exposures give five
        // entries of 1000.
        val intervals = LongArray(brackets[0].size)
        for (i in intervals.indices) {
            intervals[i] = hdrMotionLaserFrameInterval
        }
        var enabled = 0L
        val device2 = Telvotro.Instance.currentDevice as? FlexDevice
        // The fast-mode value stays 0 unless the Flex device supports CF_FastModeCN, in which case
        // option 1 supplies it.
        if (device2 != null && device2.isFunctionSupported(CameraFunction.CF_FastModeCN)) {
            enabled =
                userOptionValues.getOptionValue(1).asLong()
        }
        savePresetValues()
        if (requireDevice() is FlexDevice) {
            lifecycleScope.launch {
                submitHdrRequest(intervals, brackets, hdrMotionLaserFrameInterval, enabled)
            }
        } else {
            submitHdrRequest(intervals, brackets, hdrMotionLaserFrameInterval, enabled)
        }
    }

    /**
     * The initial and final intervals are equal and the frame count is 1. The second bracket array
     * is sent only for Flex devices, and null otherwise, so on Flex the list must hold at least
     * two arrays.
     */
    fun submitHdrRequest(
        intervals: LongArray, brackets: List<LongArray>,
        hdrMotionLaserFrameInterval: Long, forceDisableFastMode: Long
    ) {
        // Update fastMode status and initial camera status
        val device = Telvotro.Instance.currentDevice as? FlexDevice
        device?.let{ it.enabled = (forceDisableFastMode == 0L)}
        val device2 = Telvotro.Instance.currentDevice as? FlexDevice
        device2?.let{ it.cameraReady = (forceDisableFastMode == 1L)}
        requireDevice().postEvent(
            HdrSettings(
                8L,
                intervals, brackets[0], hdrMotionLaserFrameInterval,
                hdrMotionLaserFrameInterval,
                1,
                0L, if (requireDevice() is FlexDevice) brackets[1] else null, fastMode = forceDisableFastMode
            )
        )
        // The analytics map repeats the request's intervals, first bracket array and frame count
        // of 1.
        val map = mutableMapOf<String, Any>()
        map["deviceID"] = CommonUtils.getAndroidId(this)
        map["modeName"] = "HDR"
        map["initialInterval"] = hdrMotionLaserFrameInterval
        map["finalInterval"] = hdrMotionLaserFrameInterval
        map["intervals"] = intervals
        map["exposures"] = brackets.get(0)
        map["frame"] = 1

        logEvent(ModType.HDR, map)
        // Request id 8 must match this lookup. If no such mod exists, nothing launches and
        // collection continues.
        val mod = requireDevice().findModById(8L)
        if (mod != null) {
            bluetoothListener?.stopCollecting()
            mod.launch(this)
        }

    }

    override fun createBinding(): ViewBinding {
        return FragmentMainModeBinding.inflateBinding(layoutInflater)
    }
}
