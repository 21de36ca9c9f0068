/*
 * Runs a distance-based pulse sequence from GPS. Location updates measure the straight-line
 * distance from the point of the last pulse, and once the target distance is covered a pulse
 * command goes to commandSender and the lap count advances. Because distanceTarget copies the
 * companion's remainingDistance when the activity is constructed, the companion values must be set
 * before it starts. When lapCount reaches totalFrames the screen unlocks and runs the back path,
 * which posts BaseHandler. A FlexDevice then shows a progress dialog and waits for
 * SequenceDoneEvent before closing, while other devices close at once. Location updates run
 * between onStart and onStop.
 */
package com.telvotro.mobile.status

import android.location.Location
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.base2.BaseHandler
import events.AppEvent
import events.SequenceDoneEvent
import app.device3.LocationTracker
import app.device3.LocationUpdateListener
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.flex.FlexDevice
import app.model.TimedSettings
import app.status.ui.StatusBottomHelper
import app.ui.binding.StatusBottomBinding
import app.ui.binding.StatusRoadlapseBinding
import adapters.StatusAdapter
import camera.settings.StatusItem
import camera.settings.TimeValue
import com.telvotro.mobile.R
import com.telvotro.mobile.utils.SensitivityBarAnimationHelper
import config.Paper
import app.device2.BaseDevice

class StatusRoadlapseActivity : BaseActivity<StatusRoadlapseBinding>(), LocationUpdateListener, StatusBottomHelper.LockListener {

    /**
     * Created on first access in onStart, with this activity as both context and listener for
     * updates.
     */
    private val  helperLazy = lazy {
       LocationTracker(this, this, backgroundEnabled = true)
    }

    /**
     * SharedHelperFactory is itself a () -> ProgressDialogHelper, so it is used directly as the
     * initializer; the helper is built only when the Flex back path first needs it.
     */
    private val factoryLazy = lazy(SharedHelperFactory)

    val infoItems = ArrayList<StatusItem>()
    /**
     * Fixed per instance at construction, and used both as each lap's target and to reset the
     * shared remainingDistance.
     */
    private val distanceTarget: Long = remainingDistance
    /**
     * Percent of the bar per remaining distance unit; with a target of 100 it is 1.0, so 70 units
     * left shows 70.
     */
    private var progressPerUnit = 0.0
    /**
     * Starts at 1 because onCreate sends the first pulse before any distance is covered.
     */
    private var lapCount = 1
    /**
     * Anchor for distance measurement; set by the first fix and moved to the current fix after
     * each pulse.
     */
    private var lastLocation: Location? = null
    private var stateController: StatusBottomHelper? = null
    /**
     * Lets SequenceDoneEvent close the screen only after a stop was asked for through the back
     * path.
     */
    private var stopRequested = false

    companion object {
        /** Distance between pulses, in selected user units (set by the start screen) */
        var remainingDistance: Long = 0L
        /**
         * Number of pulses after which the run ends, compared with lapCount in updateProgress.
         */
        var totalFrames : Long = 0L
        /**
         * Every pulse is sent through this device with !!, so it must be set before the activity
         * is created.
         */
        var commandSender: BaseDevice?  = null
    }

    /**
     * Same by-id binding scheme as the motion screen: the first missing view's id is reported in
     * the exception.
     */
    override fun createBinding(): StatusRoadlapseBinding {
        val view = layoutInflater.inflate(R.layout.activity_status_roadlapse, null, false)
        // Each lookup hands back the id of the first required view that is missing
        val missingId = run {
            val batteryLevelTextView = ViewBindings.findChildViewById<View>(view, R.id.batteryLevelTextView) as TextView?
                ?: return@run R.id.batteryLevelTextView
            val timerContainer = ViewBindings.findChildViewById<View>(view, R.id.linearLayoutContainerTimerFirst) as LinearLayout?
                ?: return@run R.id.linearLayoutContainerTimerFirst
            val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progressStatusFirst) as ProgressBar?
                ?: return@run R.id.progressStatusFirst
            val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recyclerViewStatusHeading) as RecyclerView?
                ?: return@run R.id.recyclerViewStatusHeading
            val sensitivityBar = ViewBindings.findChildViewById<View>(view, R.id.sensitivityBar) as SensitivityBarAnimationHelper?
                ?: return@run R.id.sensitivityBar
            val statusBottomView = ViewBindings.findChildViewById<View>(view, R.id.statusBottom)
                ?: return@run R.id.statusBottom
            val statusBottom = StatusBottomBinding.bind(statusBottomView)
            val infoTime = ViewBindings.findChildViewById<View>(view, R.id.textViewInfoTimeFirst) as TextView?
                ?: return@run R.id.textViewInfoTimeFirst
            val infoTimeHeading = ViewBindings.findChildViewById<View>(view, R.id.textViewInfoTimeHeadingFirst) as TextView?
                ?: return@run R.id.textViewInfoTimeHeadingFirst
            val modeName = ViewBindings.findChildViewById<View>(view, R.id.textViewStatusModeName) as TextView?
                ?: return@run R.id.textViewStatusModeName
            val modeSituation = ViewBindings.findChildViewById<View>(view, R.id.textViewStatusModeSituation) as TextView?
                ?: return@run R.id.textViewStatusModeSituation
            return StatusRoadlapseBinding(
                view as LinearLayout, batteryLevelTextView, timerContainer, progressBar, recyclerView,
                sensitivityBar, statusBottom, infoTime, infoTimeHeading, modeName, modeSituation
            )
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (redirectToScannerIfNoDevice()) return

        /* ----------------------------------------------
         * 2.  Views & RecyclerView
         * ----------------------------------------------*/
        // ----------- 1.  Build initial value list -----------
        infoItems.add(StatusItem(getString(R.string.total_frame), "${totalFrames}"))

        // ----------- 2. Create & attach adapter -------------
        val adapter = StatusAdapter(this, infoItems)
        binding.infoRecycler.adapter = adapter

        // The bar represents distance still to go, so it starts full and drains toward 0 as the
        // target is approached.
        progressPerUnit = 100.0 / remainingDistance   // percent towards current pulse

        /* ----------------------------------------------
         * 3.  First pulse + init UI
         * ----------------------------------------------*/
        stateController = StatusBottomHelper(lifecycleScope, binding.statusBottom, this)
        // The controller is created first because updateProgress may unlock it and run
        // onBackPressed, which needs it. The first pulse is then sent immediately at the start
        // point.
        updateProgress()
        sendPulseCommand()

        binding.textViewStatusModeName.text  = getString(R.string.road_lapse)
        binding.textViewStatusModeSituation.text = getString(R.string.started)

    }


    /* ---------------------------------------------------
         *  GPS listener
         * --------------------------------------------------- */
    override fun onLocationUpdate(location: Location) {

        // The first fix anchors the measurement, so that update measures 0 moved.
        if (lastLocation == null) lastLocation = location

        val conversionRate: Double = Paper.book().read("DISTANCE_UNIT_CONVERSION_RATE", 1.0)
        // distanceTo gives metres in a straight line from the anchor, so a curved route covers
        // more road than is counted. Dividing by the stored rate gives user units, and the default
        // 1.0 leaves metres.
        val userUnitsMoved: Double =
            location.distanceTo(lastLocation) / conversionRate

        val newDistance: Long = distanceTarget - userUnitsMoved.toLong()

        // Clamped so overshooting the target still reads 0 and triggers the pulse.
        val remaining: Long = if (newDistance < 0L) 0L else newDistance

        binding.distanceText.text  = remaining.toString()
        // With a target of 100 and a rate of 1.0, moving 30 m gives 70 remaining and 70 percent.
        binding.progressBar.progress = ((remaining) * progressPerUnit).toInt()

        // Re-anchoring before the pulse makes the next lap measure from this fix. updateProgress
        // then resets the display and checks for completion.
        if (remaining == 0L) {                        // pulse target reached
            lastLocation   = location
            sendPulseCommand()
            lapCount++
            updateProgress()
        }
    }

    override fun onLocationError() {

    }

    /* ---------------------------------------------------
     *  BT-event handler  –  simply listens for completion
     * --------------------------------------------------- */
    override fun onBluetoothEvent(event: AppEvent) {
        // Other events, and SequenceDoneEvent before a stop was requested, are ignored.
        if (event is SequenceDoneEvent && stopRequested) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /* ---------------------------------------------------
     *  Helpers
     * --------------------------------------------------- */
    private fun updateProgress() {
        binding.statusBottom.titleText.text = lapCount.toString()
        // Writes the per-instance target back into the shared companion value each lap.
        remainingDistance = distanceTarget

        binding.distanceText.text  = remainingDistance.toString()
        binding.progressBar.progress = ((remainingDistance) * progressPerUnit).toInt()

        // Equality only: with totalFrames 3, onCreate sends pulse 1, and the second and third
        // targets reached send pulses 2 and 3 and raise lapCount to 3, which ends the run after
        // three pulses. A totalFrames below 1 never matches, since lapCount starts at 1 and only
        // grows.
        if (lapCount == totalFrames.toInt()) {
            stateController?.isLocked = false
            onBackPressed()
        }
    }

    private fun sendPulseCommand() {
        val length: Long = Paper.book().read(
            "DEFAULT_PULSE_LENGTH", 250L)

        // Uses commandSender rather than requireDevice.
        commandSender!!.postEvent(
            TimedSettings(41,
                0,
                TimeValue(length).withShutterLag()
            )
        )
    }

    /* ---------------------------------------------------
     *  Lifecycle
     * --------------------------------------------------- */
    override fun onStart() {
        super.onStart()
        // First access here creates the LocationTracker.
        helperLazy.value.start()                     // start location updates
    }

    override fun onStop() {
        // Stops the location updates started in onStart. If service is null, nothing is
        // cancelled.
        helperLazy.value.service?.cancel()
        super.onStop()
    }

    override fun onBackPressed() {
        if (stateController?.isLocked == false) {
            stopRequested = true

            // A FlexDevice stays on screen with a progress dialog until SequenceDoneEvent arrives,
            // which stopRequested now allows. Other devices are told to stop and the screen closes
            // without waiting.
            if (requireDevice() is FlexDevice) {
                factoryLazy.value.showProgress(this@StatusRoadlapseActivity)
                requireDevice()!!.postEvent(BaseHandler())
            } else {
                requireDevice()!!.postEvent(BaseHandler())
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onLockRequested() {
        // Does nothing unless the controller reports unlocked, as with a normal back press.
        onBackPressed()
    }

}
