/*
 * Shows the live status of a running capture sequence and reacts to device events passed to
 * onBluetoothEvent. A CaptureSettings event is stored in statusState. It also fills the info list
 * with StatusItem rows and decides which of the two timer rows counts down the interval and which
 * the exposure. Later FrameCapturedEvent events are handled only while the screen is resumed; they
 * start countdowns, update the frame counter, the three-slot frame strip and the live values. A
 * progress bar max of zero marks its countdown as idle, so finished timers and onResume reset
 * maxima to zero and the next frame event starts them again. Leaving cancels every timer and posts
 * a BaseHandler to the device.
 */
package com.telvotro.mobile.status

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.base2.BaseHandler
import app.cameracontrol.ActionClickListener
import app.camera.CameraOptionsResponse
import app.device.PluginMarker
import app.device3.ExposureTable
import app.device3.ProgressDialogHelper
import app.device3.TimeFormatUtils
import app.flex.CameraOptionsLoader
import app.flex.FlexDevice
import app.status.ui.ElapsedTimer
import app.status.ui.LabelCountdownTimer
import app.status.ui.ProgressCountdownTimer
import app.status.ui.StatusBottomHelper
import app.status.ui.StatusCountdownTimer
import app.ui.binding.StatusActivityBinding
import app.ui.binding.StatusBottomBinding
import adapters.StatusAdapter
import camera.settings.StatusItem
import camera.settings.TimeValue
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import config.Paper
import events.AppEvent
import events.CaptureSettings
import events.FrameCapturedEvent
import events.MessageEvent
import events.SequenceDoneEvent
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

/**
 * Implements StatusBottomHelper.LockListener so the bottom panel created in onCreate can call
 * onLockRequested.
 */
class StatusActivity : BaseActivity<StatusActivityBinding>(), StatusBottomHelper.LockListener {

    /**
     * ElapsedTimer started in onCreate with 0 and restarted with the total time by each positive
     * CaptureSettings.totalTime; only onDestroy and leaveScreen cancel it.
     */
    private var mainTimer: CountDownTimer? = null
    /**
     * StatusCountdownTimer behind progressBarRemainingTime, started by a frame event once that
     * bar's max is zero.
     */
    private var exposureTimer: CountDownTimer? = null
    /**
     * Single slot shared by the start-delay countdown and the first timer row, so starting either
     * through startLabelTimer finishes whichever was running.
     */
    private var labelTimer: CountDownTimer? = null
    /**
     * Countdown for the second timer row (the exposure row), replaced on each frame event that
     * finds secondProgress idle.
     */
    private var intervalTimer: CountDownTimer? = null
    /**
     * ProgressCountdownTimer filling the circular bar for the frame currently shown in the middle
     * slot of the strip.
     */
    private var frameTimer: CountDownTimer? = null
    /**
     * Rebuilt on every CaptureSettings; exposureIndex, isoIndex, apertureIndex and timeIndex point
     * into its item list.
     */
    private var infoAdapter: StatusAdapter? = null
    /**
     * Set together with firstProgress only when CaptureSettings adds interval rows; while null,
     * frame events start no first-row countdown.
     */
    private var firstLabel: TextView? = null
    private var firstProgress: ProgressBar? = null
    /**
     * Exposure countdown target: the first timer row if no interval took it, otherwise the second
     * row.
     */
    private var secondLabel: TextView? = null
    private var secondProgress: ProgressBar? = null
    /**
     * Keeps the "started in" countdown to one start per activity, even though every frame event
     * carries startDelay.
     */
    private var startedShown = false
    /**
     * Zero-based index of the frame last drawn by showFrameInfo, -1 before any; a repeat call for
     * the same frame returns early.
     */
    private var currentFrameIndex = -1
    /**
     * Latest CaptureSettings; frame events are ignored until one has arrived.
     */
    private var statusState: CaptureSettings? = null
    /**
     * Positions of live-updated rows in the adapter list, -1 while the row was never added so its
     * update is skipped.
     */
    private var exposureIndex = -1
    private var isoIndex = -1
    private var apertureIndex = -1
    private var timeIndex = -1
    private var bottomPanel: StatusBottomHelper? = null
    /**
     * Read from the intent, 0 when absent; the value 43 keeps layoutRemainingTime hidden in
     * onCreate and in frame events.
     */
    val modId: Long by lazy {
        intent.getLongExtra("modId", 0L)
    }

    /**
     * The !! throws NullPointerException on first access, in onCreate, if the intent lacks
     * "modTitle".
     */
    private val modTitle: String by lazy {
        intent.getStringExtra("modTitle")!!
    }

    private val progressDialog: ProgressDialogHelper by lazy {
        ProgressDialogHelper()
    }

    /**
     * Inflates activity_status without a parent and resolves every child view by id. Each lookup
     * first stores its id in id, so a null result can break out and report exactly which view was
     * missing. A view of the wrong type throws ClassCastException from the cast instead of
     * reaching the report.
     */
    override fun createBinding(): StatusActivityBinding {
        val view = layoutInflater.inflate(R.layout.activity_status, null, false)
        // Holds the id of the view being looked up so a missing one can be reported.
        var id = R.id.batteryLevelTextView
        // The do-while(false) runs once; break@lookup skips to the error code after it, and
        // success leaves through the return inside.
        lookup@ do {
            val batteryLevelTextView =
                ViewBindings.findChildViewById<View>(view, R.id.batteryLevelTextView) as TextView? ?: break@lookup
            id = R.id.circularProgressBarHdr
            val circularProgressBarHdr =
                ViewBindings.findChildViewById<View>(view, R.id.circularProgressBarHdr) as CircularProgressBar? ?: break@lookup
            id = R.id.fragment_container
            val fragmentContainer =
                ViewBindings.findChildViewById<View>(view, R.id.fragment_container) as FrameLayout? ?: break@lookup
            id = R.id.layoutRemainingTime
            val layoutRemainingTime =
                ViewBindings.findChildViewById<View>(view, R.id.layoutRemainingTime) as RelativeLayout? ?: break@lookup
            id = R.id.linearLayoutContainerTimerFirst
            val linearLayoutContainerTimerFirst =
                ViewBindings.findChildViewById<View>(view, R.id.linearLayoutContainerTimerFirst) as LinearLayout? ?: break@lookup
            id = R.id.linearLayoutContainerTimerSec
            val linearLayoutContainerTimerSec =
                ViewBindings.findChildViewById<View>(view, R.id.linearLayoutContainerTimerSec) as LinearLayout? ?: break@lookup
            id = R.id.linearLayoutHdrValuesArea
            val linearLayoutHdrValuesArea =
                ViewBindings.findChildViewById<View>(view, R.id.linearLayoutHdrValuesArea) as LinearLayout? ?: break@lookup
            id = R.id.progressBarRemainingTime
            val progressBarRemainingTime =
                ViewBindings.findChildViewById<View>(view, R.id.progressBarRemainingTime) as ProgressBar? ?: break@lookup
            id = R.id.progressStatusFirst
            val progressStatusFirst =
                ViewBindings.findChildViewById<View>(view, R.id.progressStatusFirst) as ProgressBar? ?: break@lookup
            id = R.id.progressStatusSec
            val progressStatusSec =
                ViewBindings.findChildViewById<View>(view, R.id.progressStatusSec) as ProgressBar? ?: break@lookup
            id = R.id.progressStatusThird
            val progressStatusThird =
                ViewBindings.findChildViewById<View>(view, R.id.progressStatusThird) as ProgressBar? ?: break@lookup
            id = R.id.recyclerViewStatusHeading
            val recyclerViewStatusHeading =
                ViewBindings.findChildViewById<View>(view, R.id.recyclerViewStatusHeading) as RecyclerView? ?: break@lookup
            id = R.id.remainingTimeLabel
            val remainingTimeLabel =
                ViewBindings.findChildViewById<View>(view, R.id.remainingTimeLabel) as TextView? ?: break@lookup
            id = R.id.statusBottom
            // statusBottom is an included layout, so it is found as a plain View and then wrapped
            // by StatusBottomBinding.bind.
            val statusBottomView = ViewBindings.findChildViewById<View>(view, R.id.statusBottom) ?: break@lookup
            val statusBottom = StatusBottomBinding.bind(statusBottomView)
            id = R.id.textViewElapsedTime
            val textViewElapsedTime =
                ViewBindings.findChildViewById<View>(view, R.id.textViewElapsedTime) as TextView? ?: break@lookup
            id = R.id.textViewHdrCurrentFrame1
            val textViewHdrCurrentFrame1 =
                ViewBindings.findChildViewById<View>(view, R.id.textViewHdrCurrentFrame1) as TextView? ?: break@lookup
            id = R.id.textViewHdrCurrentFrame2
            val textViewHdrCurrentFrame2 =
                ViewBindings.findChildViewById<View>(view, R.id.textViewHdrCurrentFrame2) as TextView? ?: break@lookup
            id = R.id.textViewHdrCurrentFrame3
            val textViewHdrCurrentFrame3 =
                ViewBindings.findChildViewById<View>(view, R.id.textViewHdrCurrentFrame3) as TextView? ?: break@lookup
            id = R.id.textViewInfoTimeFirst
            val textViewInfoTimeFirst =
                ViewBindings.findChildViewById<View>(view, R.id.textViewInfoTimeFirst) as TextView? ?: break@lookup
            id = R.id.textViewInfoTimeHeadingFirst
            val textViewInfoTimeHeadingFirst =
                ViewBindings.findChildViewById<View>(view, R.id.textViewInfoTimeHeadingFirst) as TextView? ?: break@lookup
            id = R.id.textViewInfoTimeHeadingSec
            val textViewInfoTimeHeadingSec =
                ViewBindings.findChildViewById<View>(view, R.id.textViewInfoTimeHeadingSec) as TextView? ?: break@lookup
            id = R.id.textViewInfoTimeSec
            val textViewInfoTimeSec =
                ViewBindings.findChildViewById<View>(view, R.id.textViewInfoTimeSec) as TextView? ?: break@lookup
            id = R.id.textViewRemainingTime
            val textViewRemainingTime =
                ViewBindings.findChildViewById<View>(view, R.id.textViewRemainingTime) as TextView? ?: break@lookup
            id = R.id.textViewStatusModeName
            val textViewStatusModeName =
                ViewBindings.findChildViewById<View>(view, R.id.textViewStatusModeName) as TextView? ?: break@lookup
            id = R.id.textViewStatusModeSituation
            val textViewStatusModeSituation =
                ViewBindings.findChildViewById<View>(view, R.id.textViewStatusModeSituation) as TextView? ?: break@lookup
            // Arguments are positional and must keep the parameter order of StatusActivityBinding;
            // the root must be a RelativeLayout or the cast throws.
            return StatusActivityBinding(
                view as RelativeLayout,
                batteryLevelTextView,
                circularProgressBarHdr,
                fragmentContainer,
                layoutRemainingTime,
                linearLayoutContainerTimerFirst,
                linearLayoutContainerTimerSec,
                linearLayoutHdrValuesArea,
                progressBarRemainingTime,
                progressStatusFirst,
                progressStatusSec,
                progressStatusThird,
                recyclerViewStatusHeading,
                remainingTimeLabel,
                statusBottom,
                textViewElapsedTime,
                textViewHdrCurrentFrame1,
                textViewHdrCurrentFrame2,
                textViewHdrCurrentFrame3,
                textViewInfoTimeFirst,
                textViewInfoTimeHeadingFirst,
                textViewInfoTimeHeadingSec,
                textViewInfoTimeSec,
                textViewRemainingTime,
                textViewStatusModeName,
                textViewStatusModeSituation
            )
        } while (false)
        // Reached only after a break; getResourceName turns the stored id into its full resource
        // name for the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Dispatches by event type. Only the four kinds listed have handlers; any other AppEvent does
     * nothing.
     */
    override fun onBluetoothEvent(event: AppEvent) {
        when (event) {
            is MessageEvent -> showCameraStatus(event.message)
            is FrameCapturedEvent -> {
                // Frame events arriving while paused are dropped; onResume zeroes the progress
                // maxima so the first event after resuming restarts the countdowns.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    statusState?.let { status ->
                        if (event.startDelay > 0L && !startedShown) {
                            startedShown = true
                            startLabelTimer(
                                binding.textViewStatusModeSituation,
                                null,
                                getString(R.string.started_in) + " ",
                                event.startDelay,
                                0L
                            )
                        } else if (event.startDelay == 0L) {
                            runOnUiThread { binding.textViewStatusModeSituation.text = getString(R.string.started) }
                        }
                        // A max of zero means the first row is idle. startLabelTimer then sets the
                        // max to event.timeValue and counts down firstRemaining, so with 10000 and
                        // 4000 the bar starts at 6000. When that timer finishes, the max returns
                        // to 0 and the next event starts a new one.
                        if (firstLabel != null && firstProgress!!.max == 0) {
                            if (event.firstRemaining > 0) {
                                startLabelTimer(
                                    firstLabel!!,
                                    firstProgress!!,
                                    "",
                                    event.firstRemaining,
                                    event.timeValue
                                )
                            }
                        }
                        if (secondLabel != null && secondProgress!!.max == 0) {
                            if (event.secondRemaining > 0) {
                                // CountDownTimer.cancel does not call onFinish, so it is called by
                                // hand to close out the old countdown before the bar is reused.
                                intervalTimer?.let {
                                    it.cancel()
                                    it.onFinish()
                                }
                                // The bar max is the full exposure time while the countdown runs
                                // only for secondRemaining, so the bar starts partly filled.
                                secondProgress!!.max = event.exposureTime.toInt()
                                intervalTimer = LabelCountdownTimer(
                                    event.secondRemaining,
                                    secondLabel!!,
                                    "",
                                    secondProgress!!
                                ).apply {
                                    start()
                                }
                            }
                        }

                        // Runs once per idle bar; a totalTime of -1 skips it. The countdown lasts
                        // exposureRemaining while the max also adds totalTime. For example, 2000
                        // and 60000 give a max of 62000 and a 2000 ms timer.
                        if (binding.progressBarRemainingTime.max == 0 && event.exposureRemaining > 0) {
                            statusState?.let { status ->
                                if (status.totalTime != -1L) {
                                    val elapsed = event.exposureRemaining
                                    val remaining = status.totalTime
                                    exposureTimer?.cancel()
                                    binding.progressBarRemainingTime.max =
                                        (elapsed + remaining).toInt()
                                    exposureTimer = StatusCountdownTimer(elapsed, this).apply {
                                        start()
                                    }
                                }
                            }
                        }
                        // A frameCount of 0 shows just the frame number and hides the
                        // remaining-time row. Otherwise it shows e.g. "7/20" and shows the row
                        // unless modId is 43.
                        if (status.frameCount == 0L) {
                            binding.statusBottom.titleText.text = event.frameNumber.toString()
                            binding.layoutRemainingTime.visibility = View.INVISIBLE
                        } else {
                            binding.statusBottom.titleText.text =
                                (event.frameNumber.toString() + "/" + status.frameCount)
                            if (modId != 43L) binding.layoutRemainingTime.visibility = View.VISIBLE
                        }
                        // Each stop becomes a duration of 2^stops seconds in milliseconds plus
                        // shutter lag. The lag is zero for a FlexDevice and otherwise the stored
                        // "SHUTTER_LAG" value, default 100. If getStops gives 1, the frame lasts
                        // 2000 + 100 = 2100 ms.
                        if (status.exposureStops.isNotEmpty()) {
                            val names = status.exposureStops
                                .map { ExposureTable.getShutterSpeed(it) }
                            val times = status.exposureStops.map {
                                2.0.pow(
                                    ExposureTable.getStops(it)
                                ).times(1000).roundToLong().plus(
                                    Telvotro.Instance.currentDevice.let { d ->
                                        if (d is FlexDevice) TimeValue(0L) else TimeValue(
                                            Paper.book().read("SHUTTER_LAG", 100L)
                                        )
                                    }.asLong()
                                )
                            }
                            showFrameInfo(names, times, event.frameIndex)
                        } else if (status.intervalValues.isNotEmpty()) {
                            val names = status.intervalValues.map { it.toString() }
                            showFrameInfo(names, status.intervalValues, event.frameIndex)
                        }
                        // Only a FlexDevice reports live exposure, ISO, aperture and time values
                        // into the info rows.
                        if (requireDevice() is FlexDevice) {
                            if (exposureIndex != -1) {
                                // Modes 0 and 1 carry a time value instead of a shutter speed code.
                                val exposureMode = event.exposureValue.toInt()
                                if (exposureMode != 0 && exposureMode != 1) {
                                    infoAdapter?.updateValue(
                                        exposureIndex,
                                        ExposureTable.getShutterSpeed(event.exposureValue)
                                    )
                                } else {
                                    infoAdapter?.updateValue(
                                        exposureIndex,
                                        TimeFormatUtils.formatTime(event.exposureTime)
                                    )
                                }
                            }
                            // ISO codes are resolved through property 3 of the loaded camera
                            // options. An unknown code shows an empty string, and each update
                            // loads the options again through a blocking call.
                            if (event.isoValue != 0L && isoIndex != -1) {
                                infoAdapter?.updateValue(
                                    isoIndex,
                                    loadModeDetails()?.propertiesList
                                        ?.firstOrNull { it.propertyId == 3 }
                                        ?.optionsList
                                        ?.firstOrNull { it.optionId == event.isoValue.toInt() }
                                        ?.optionName.orEmpty()
                                )
                            }
                            // Same lookup as ISO but through property 1; a zero aperture code
                            // leaves the row unchanged.
                            if (event.apertureValue != 0L && apertureIndex != -1) {
                                infoAdapter?.updateValue(
                                    apertureIndex,
                                    loadModeDetails()?.propertiesList
                                        ?.firstOrNull { it.propertyId == 1 }
                                        ?.optionsList
                                        ?.firstOrNull { it.optionId == event.apertureValue.toInt() }
                                        ?.optionName.orEmpty()
                                )
                            }
                            // Updates the fixed interval row, which exists only when
                            // CaptureSettings had equal positive interval start and end.
                            if (event.timeValue != 0L) {
                                if (timeIndex != -1) infoAdapter?.updateValue(
                                    timeIndex, TimeFormatUtils.formatTime(event.timeValue)
                                )
                            }
                        }
                        // Both returns end the handler; the first after a processed frame, the
                        // second when paused or before settings arrived.
                        return
                    }
                }
                return
            }

            is SequenceDoneEvent -> if (requireDevice() is FlexDevice) finish() else leaveScreen()
            is CaptureSettings -> {
                // Stored first so frame events arriving after this see the new settings.
                statusState = event
                val totalTime = event.totalTime
                // Only a positive total replaces the timer; otherwise the zero-based one from
                // onCreate keeps running.
                if (totalTime > 0L) {
                    mainTimer?.cancel()
                    mainTimer = ElapsedTimer(this, totalTime).apply { start() }
                }
                // Rows are appended in a fixed order, and each index field records items.size just
                // before its row is added.
                val items = ArrayList<StatusItem>()
                // Cleared so the interval branch can claim the first row and the exposure code can
                // test whether it is already taken.
                binding.textViewInfoTimeHeadingFirst.text = ""
                binding.textViewInfoTimeHeadingSec.text = ""
                if (event.textTimer > 0L) {
                    items.add(
                        StatusItem(
                            getString(R.string.text_timer),
                            TimeFormatUtils.formatTime(event.textTimer)
                        )
                    )
                }
                when {
                    // Equal positive start and end, e.g. 5000 and 5000, mean a fixed interval: one
                    // row, whose index is kept for live updates. Unequal values such as 2000 and
                    // 8000 fall to the next branch.
                    event.intervalStart > 0L && event.intervalStart == event.intervalEnd -> {
                        timeIndex = items.size
                        items.add(
                            StatusItem(
                                getString(R.string.interval), TimeFormatUtils.formatTime(
                                    event.intervalStart
                                )
                            )
                        )
                        firstLabel = binding.textViewInfoTimeFirst
                        firstProgress = binding.progressStatusFirst
                        binding.textViewInfoTimeHeadingFirst.text = getString(R.string.interval)
                    }
                    // A range gives initial and final rows and sets no timeIndex. If only the end
                    // is positive, the initial row shows a zero time.
                    event.intervalStart > 0L || event.intervalEnd > 0L -> {
                        items.add(
                            StatusItem(
                                getString(R.string.text_initial_interval),
                                TimeFormatUtils.formatTime(event.intervalStart)
                            )
                        )
                        items.add(
                            StatusItem(
                                getString(R.string.text_final_interval),
                                TimeFormatUtils.formatTime(event.intervalEnd)
                            )
                        )
                        firstLabel = binding.textViewInfoTimeFirst
                        firstProgress = binding.progressStatusFirst
                        binding.textViewInfoTimeHeadingFirst.text = getString(R.string.interval)
                    }
                }
                // Modes 0 and 1 carry a time value instead of a shutter speed code.
                val exposureMode = event.exposureMode.toInt()
                // Only this coded branch sets exposureIndex, so live exposure updates in frame
                // events reach the row added here.
                if (exposureMode != 0 && exposureMode != 1) {
                    exposureIndex = items.size
                    addExposureInfo(
                        items,
                        ExposureTable.getShutterSpeed(event.exposureMode)
                    )
                } else when {
                    // Equal positive exposure start and end give a single formatted exposure row
                    // through addExposureInfo.
                    event.exposureStart > 0L && event.exposureStart == event.exposureEnd -> {
                        addExposureInfo(items, TimeFormatUtils.formatTime(event.exposureStart))
                    }

                    // An exposure range adds initial and final rows, then chooses the timer row in
                    // the same way addExposureInfo does.
                    event.exposureStart > 0L || event.exposureEnd > 0L -> {
                        items.add(
                            StatusItem(
                                getString(R.string.initial_exposure),
                                TimeFormatUtils.formatTime(event.exposureStart)
                            )
                        )
                        items.add(
                            StatusItem(
                                getString(R.string.final_exposure),
                                TimeFormatUtils.formatTime(event.exposureEnd)
                            )
                        )
                        if (binding.textViewInfoTimeHeadingFirst.text.isEmpty()) {
                            secondLabel = binding.textViewInfoTimeFirst
                            secondProgress = binding.progressStatusFirst
                            binding.textViewInfoTimeHeadingFirst.text =
                                getString(R.string.exposure)
                        } else {
                            binding.linearLayoutContainerTimerSec.visibility = View.VISIBLE
                            secondLabel = binding.textViewInfoTimeSec
                            secondProgress = binding.progressStatusSec
                            binding.textViewInfoTimeHeadingSec.text =
                                getString(R.string.exposure)
                        }
                    }
                }
                // For a device other than FlexDevice, loadModeDetails returns null, so the row is
                // added with a null value.
                if (event.isoCode != 0L) {
                    isoIndex = items.size
                    items.add(
                        StatusItem(
                            getString(R.string.iso_lowercase),
                            loadModeDetails()?.propertiesList
                                ?.firstOrNull { it.propertyId == 3 }
                                ?.optionsList
                                ?.firstOrNull { it.optionId == event.isoCode.toInt() }
                                ?.optionName,
                        )
                    )
                }
                if (event.apertureCode != 0L) {
                    apertureIndex = items.size
                    items.add(
                        StatusItem(
                            getString(R.string.aperture_lowercase),
                            loadModeDetails()?.propertiesList
                                ?.firstOrNull { it.propertyId == 1 }
                                ?.optionsList
                                ?.firstOrNull { it.optionId == event.apertureCode.toInt() }
                                ?.optionName,
                        )
                    )
                }
                // Only positive sensitivities are listed; zero and negative values add no row.
                if (event.sensitivity > 0L) {
                    items.add(
                        StatusItem(
                            getString(R.string.sensivity),
                            event.sensitivity.toString()
                        )
                    )
                }
                // A single-frame or unbounded sequence (count 0 or 1) gets no frame row.
                if (event.frameCount > 1L) {
                    items.add(StatusItem(getString(R.string.frame), event.frameCount.toString()))
                }
                // With no rows at all, the first timer container is hidden, not removed, so the
                // layout keeps its space.
                if (items.size == 0) binding.linearLayoutContainerTimerFirst.visibility = View.INVISIBLE
                infoAdapter = StatusAdapter(this, items)
                binding.recyclerViewStatusHeading.adapter = infoAdapter
                // Draws the strip for frame 1 straight away so it is filled before the first frame
                // event; frame events later call it with their own index.
                if (event.exposureStops.isNotEmpty()) {
                    val names = event.exposureStops
                        .map { ExposureTable.getShutterSpeed(it) }
                    val times = event.exposureStops.map {
                        2.0.pow(
                            ExposureTable.getStops(it)
                        ).times(1000).roundToLong().plus(
                            Telvotro.Instance.currentDevice.let { d ->
                                if (d is FlexDevice) TimeValue(0L) else TimeValue(
                                    Paper.book().read("SHUTTER_LAG", 100L)
                                )
                            }.asLong()
                        )
                    }
                    showFrameInfo(names, times, 1)
                } else if (event.intervalValues.isNotEmpty()) {
                    val names = event.intervalValues.map { it.toString() }
                    showFrameInfo(names, event.intervalValues, 1)
                }
                // Hides remaining time for an unbounded sequence, matching the frameCount 0 case
                // in frame events.
                if (event.frameCount == 0L) binding.layoutRemainingTime.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Finishing the previous labelTimer writes prefix plus a zero time into its label and zeroes
     * its bar, marking it idle. Only after that is the new max applied, so the new countdown never
     * inherits a stale bar. A null progressBar, as for the start delay, skips the bar entirely.
     */
    private fun startLabelTimer(
        label: TextView,
        progressBar: ProgressBar?,
        prefix: String,
        time: Long,
        max: Long
    ) {
        labelTimer?.let {
            it.cancel()
            it.onFinish()
        }
        progressBar?.max = max.toInt()
        labelTimer = LabelCountDownTimer(time, label, prefix, progressBar).apply {
            start()
        }
    }

    /**
     * runBlocking holds the calling thread until the options have loaded; a device other than
     * FlexDevice gets null without loading anything.
     */
    private fun loadModeDetails(): CameraOptionsResponse? {
        val device = requireDevice()
        if (device is FlexDevice) {
            return runBlocking {
                CameraOptionsLoader(device, this@StatusActivity).load()
            }
        }
        return null
    }

    /**
     * With no fragments stacked, Back leaves only when the panel exists and is unlocked; a locked
     * panel or a null one ignores Back. Otherwise it pops the top fragment.
     */
    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount == 0) {
            if (bottomPanel?.isLocked == false) leaveScreen()
        } else fragmentManager.popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns before any binding access when there is no device to show.
        if (redirectToScannerIfNoDevice()) return
        binding.linearLayoutContainerTimerSec.visibility = View.INVISIBLE
        if (modId == 43L) binding.layoutRemainingTime.visibility = View.INVISIBLE
        // Zero maxima mark all countdowns idle so the first frame event starts them.
        binding.progressStatusFirst.max = 0
        binding.progressStatusSec.max = 0
        binding.progressStatusThird.max = 0
        binding.textViewStatusModeName.text = modTitle
        mainTimer?.cancel()
        // Starts counting before CaptureSettings arrives; a later positive totalTime replaces this
        // timer.
        mainTimer = ElapsedTimer(this, 0L).apply { start() }
        bottomPanel = StatusBottomHelper(lifecycleScope, binding.statusBottom, this)
        requireDevice().let {
            // The secondary action button appears only for an enabled FlexDevice; otherwise it
            // keeps its layout visibility.
            if (it is FlexDevice && it.enabled) {
                binding.statusBottom.secondaryButton.apply {
                    visibility = View.VISIBLE
                    setOnClickListener(ActionClickListener(this@StatusActivity))
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // These timers are only cancelled here. onResume zeroes the progress maxima so the next
        // frame event starts them again. The main timer keeps running until onDestroy.
        exposureTimer?.cancel()
        intervalTimer?.cancel()
        labelTimer?.cancel()
        frameTimer?.cancel()
    }

    override fun onDestroy() {
        mainTimer?.cancel()
        super.onDestroy()
    }

    /**
     * The binding check guards the case where onCreate returned before using it; zeroing the
     * maxima lets the next frame event replace the timers onPause cancelled. progressStatusThird
     * is not reset here.
     */
    override fun onResume() {
        super.onResume()
        if (redirectToScannerIfNoDevice()) return
        if (isBindingInitialized()) {
            firstProgress?.max = 0
            secondProgress?.max = 0
            binding.progressBarRemainingTime.max = 0
        }
        requireDevice().postEvent(PluginMarker())
    }

    /**
     * index is the one-based frame position; 0 means the pause after the last frame. With names
     * [A, B, C], index 2 shows A, B, C in the three slots. Index 3 shows B, C and then "interval"
     * if more than one frame is planned. Index 4 returns without change. Only a positive index
     * starts the circular countdown, for times[index - 1] milliseconds.
     */
    private fun showFrameInfo(names: List<String>, times: List<Long>, index: Int) {
        // Made visible before the early returns, so even an ignored index reveals the strip.
        binding.linearLayoutHdrValuesArea.visibility = View.VISIBLE
        if (index - 1 >= names.size) return
        if (currentFrameIndex == index - 1) return
        // Between frames the last name moves to the first slot and the middle slot reads
        // "interval"; no frame timer is started.
        if (index == 0) {
            binding.textViewHdrCurrentFrame1.text = names[names.size - 1]
            binding.textViewHdrCurrentFrame2.text = getString(R.string.interval)
            binding.textViewHdrCurrentFrame3.text = ""
        } else {
            if (index - 1 > 0) binding.textViewHdrCurrentFrame1.text =
                names[index - 2] else binding.textViewHdrCurrentFrame1.text = ""
            if (index - 1 < names.size - 1) binding.textViewHdrCurrentFrame3.text =
                names[index] else if (statusState!!.frameCount > 1L) binding.textViewHdrCurrentFrame3.text =
                getString(R.string.interval) else binding.textViewHdrCurrentFrame3.text = ""
            binding.textViewHdrCurrentFrame2.text = names[index - 1]
            binding.circularProgressBarHdr.progressMax = times[index - 1].toFloat()
            binding.circularProgressBarHdr.progress = 0F
            frameTimer?.cancel()
            frameTimer = ProgressCountdownTimer(times[index - 1], this).apply {
                start()
            }
        }
        // For index 0 this stores -1, so a following index 0 is drawn again but index 1 after it
        // is not skipped.
        currentFrameIndex = index - 1
        // All three slots slide in over 500 ms on every accepted change, including the pause view.
        YoYo.with(Techniques.SlideInRight)
            .duration(500)
            .playOn(binding.textViewHdrCurrentFrame1)
        YoYo.with(Techniques.SlideInRight)
            .duration(500)
            .playOn(binding.textViewHdrCurrentFrame2)
        YoYo.with(Techniques.SlideInRight)
            .duration(500)
            .playOn(binding.textViewHdrCurrentFrame3)
    }

    /**
     * Takes the first timer row for the exposure countdown when no interval heading claimed it.
     * Otherwise it shows and uses the second row.
     */
    private fun addExposureInfo(items: ArrayList<StatusItem>, value: String?) {
        items.add(StatusItem(getString(R.string.exposure), value))
        if (binding.textViewInfoTimeHeadingFirst.text.isEmpty()) {
            secondLabel = binding.textViewInfoTimeFirst
            secondProgress = binding.progressStatusFirst
            binding.textViewInfoTimeHeadingFirst.text =
                getString(R.string.exposure)
        } else {
            binding.linearLayoutContainerTimerSec.visibility = View.VISIBLE
            secondLabel = binding.textViewInfoTimeSec
            secondProgress = binding.progressStatusSec
            binding.textViewInfoTimeHeadingSec.text = getString(R.string.exposure)
        }
    }

    /**
     * Called by StatusBottomHelper through LockListener; it leaves the same way as an unlocked
     * Back press.
     */
    override fun onLockRequested() {
        leaveScreen()
    }

    private fun leaveScreen() {
        // Every timer is cancelled so none keeps writing to views after the screen closes or while
        // the progress dialog waits.
        mainTimer?.cancel()
        exposureTimer?.cancel()
        intervalTimer?.cancel()
        labelTimer?.cancel()
        frameTimer?.cancel()
        // A FlexDevice shows a progress dialog and stays open until SequenceDoneEvent calls
        // finish. Other devices leave right away.
        if (requireDevice() is FlexDevice) {
            // The dialog stays until the device answers; the SequenceDoneEvent handler then calls
            // finish for a FlexDevice.
            progressDialog.showProgress(this)
            requireDevice().postEvent(BaseHandler())
        } else {
            // The BaseHandler event is posted before finish so the device receives it while the
            // activity still exists.
            requireDevice().postEvent(BaseHandler())
            finish()
        }
    }

    /**
     * Ticks every 10 ms, writing the prefix plus the remaining time. A non-null bar fills upward
     * as max minus the remaining time.
     */
    private class LabelCountDownTimer(
        millisInFuture: Long,
        private val view: TextView,
        private val text: String,
        private val bar: ProgressBar?
    ) : CountDownTimer(millisInFuture, 10L) {

        override fun onTick(millisUntilFinished: Long) {
            view.text = text + TimeFormatUtils.formatTime(millisUntilFinished)
            if (bar != null) {
                // With max 10000 and 3000 ms left, progress is 7000; the value is negative if the
                // remaining time exceeds the max.
                bar.progress = bar.max - millisUntilFinished.toInt()
            }
        }

        /**
         * Zeroing max marks the bar idle, which is the condition frame events test before starting
         * a new countdown on it.
         */
        override fun onFinish() {
            view.text = text + TimeFormatUtils.formatTime(0L)
            if (bar != null) {
                bar.progress = 0
                bar.max = 0
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
