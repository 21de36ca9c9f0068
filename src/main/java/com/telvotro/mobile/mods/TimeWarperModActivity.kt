/*
 * Builds and starts a Time Warper sequence. Option 0 holds five dash-separated intervals, and its
 * last part is also parsed as the initial interval. The frame count is split into five equal
 * segments whose rounded start frames become frameOffsets. The intervals, weights and offsets live
 * in three five-element arrays that onOptionsApplied fills before startSequence reads them into a
 * WarpCommand for mod 14. Press-and-hold is used only on devices that are not a FlexDevice.
 */
package com.telvotro.mobile.mods

import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.camera.CameraFunction
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import app.widget.CommonUtils
import app.ui.binding.FragmentMainModeBinding
import app.flex.FlexDevice
import app.device3.AlertDialogHelper
import kotlinx.coroutines.launch
import app.mods.ModActivity
import app.mods.TimeWarperModInfo
import camera.settings.TimeValue
import camera.settings.UserOptionValues
import events.WarpCommand
import app.analytics.ModType
import kotlin.math.roundToLong

class TimeWarperModActivity : ModActivity<ViewBinding>() {
    override fun getMod(): TimeWarperModInfo = getModel()
    override fun isScenarioMod(): Boolean = true
    override fun isPressAndHoldMod(): Boolean = requireDevice() !is FlexDevice
    /**
     * Has five slots, so option 0 must split into at least five parts, or the loop below goes out
     * of bounds.
     */
    private var intervals: LongArray = LongArray(5)
    /**
     * The code here never changes these weights, so every segment is sent with weight 1.
     */
    private var weights: LongArray = longArrayOf(1,1,1,1,1)
    private var frameOffsets: LongArray = LongArray(5)
    override fun createBinding(): ViewBinding = FragmentMainModeBinding.inflateBinding(layoutInflater)

    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        val initialExposure: Long
        val cameraReady: Boolean
        if(requireDevice() is FlexDevice) {
            if(userOptionValues.getOptionValue(1).splitByDash()[0] == "notFetched") {
                AlertDialogHelper.showError(this,getString(R.string.data_could_not_fetch))
                return
            }
            cameraReady = userOptionValues.getOptionValue(1).splitByDash()[0] == "true"
            initialExposure = userOptionValues.getOptionValue(1).splitByDash()[1].toLong()
        } else {
            cameraReady = true
            // On devices other than Flex, option 1 is turned into the initial exposure by
            // withShutterLag, and the camera is always treated as ready.
            initialExposure = userOptionValues.getOptionValue(1).withShutterLag()
        }
        val frameIntervals = userOptionValues.getOptionValue(0).splitByDash()
        val frames = userOptionValues.getOptionValue(2).asLong()
        val initialInterval = TimeValue.parseTime(frameIntervals[frameIntervals.size - 1])

        // Distribute frames
        val framesPerInterval = frames.toFloat() / 5
        var currentFrame = 0f

        for (i in intervals.indices) {
            // Each part is read with plain toLong, unlike the last part, which goes through
            // TimeValue.parseTime, so these parts must be plain integers.
            intervals[i] =  frameIntervals[i].toLong()
            frameOffsets[i] = currentFrame.roundToLong()
            currentFrame += framesPerInterval
        }
        // As in Stormlapse, but fast mode is read from option 3 here.
        val fastMode: Long = (Telvotro.Instance.currentDevice as? FlexDevice)?.let { device ->
            if (device.isFunctionSupported(CameraFunction.CF_FastModeCN))
                userOptionValues.getOptionValue(3).asLong()
            else
                0L
        } ?: 0L

        savePresetValues()

        if(requireDevice() is FlexDevice) {
            lifecycleScope.launch {
                startSequence(
                    initialExposure,
                    initialInterval,
                    frames,
                    cameraReady,
                    fastMode
                )
            }
        } else {
            startSequence(
                initialExposure,
                initialInterval,
                frames,
                cameraReady,
                fastMode
            )
        }
    }

    fun startSequence(
        initialExp: Long,
        initialInterval: Long,
        frames: Long,
        cameraReady: Boolean,
        fastMode: Long
    ) {
        (Telvotro.Instance.currentDevice as? FlexDevice)?.apply {
            // Sending is enabled only when fastMode is 0, and cameraReady below is true only when
            // fastMode is 1.
            enabled = fastMode == 0L
        }
        (Telvotro.Instance.currentDevice as? FlexDevice)?.apply {
           this.cameraReady = fastMode == 1L
        }
        // 14 identifies this mod and must match the findModById(14L) lookup below.
        requireDevice().postEvent(WarpCommand(14L,initialExp,initialInterval,frames,weights,intervals,frameOffsets,cameraReady,fastMode))
        logEvent(ModType.TIME_WARPER,mapOf(
            "deviceID" to CommonUtils.getAndroidId(this),
            "modeName" to "Time warper",
            "initialInterval" to initialInterval,
            "finalInterval" to initialInterval,
            "initialExposure" to initialExp,
            "finalExposure" to initialExp,
            "frame" to frames))
        // The command is posted first; mod 14 is launched only if the device finds it, after its
        // Bluetooth collection is stopped.
        requireDevice().findModById(14L)?.apply {
            bluetoothListener?.stopCollecting()
            launch(this@TimeWarperModActivity)
        }
    }

    companion object {
        private val modelDelegate = lazy { TimeWarperModInfo() }
        fun getModel(): TimeWarperModInfo = modelDelegate.value
    }
}
