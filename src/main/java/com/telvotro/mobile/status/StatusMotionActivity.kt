/*
 * Shows a running motion-triggered capture session. It builds its view binding by hand, fills the
 * header and list from the shared session settings, and watches camera levels through
 * CameraSession between onResume and onPause. The first level above a threshold derived from the
 * sensitivity starts a countdown and posts one TimedSettings command to the device; every level,
 * including that one, also feeds the sensitivity bar. FrameCapturedEvent updates the frame
 * counter, and reaching photoCount closes the screen. Back and lock requests post BaseHandler and
 * leave only while StatusBottomHelper reports unlocked.
 */
package com.telvotro.mobile.status

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.base2.BaseHandler
import events.AppEvent
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import events.CaptureSettings
import events.FrameCapturedEvent
import app.flex.FlexDevice
import app.model.TimedSettings
import app.status.ui.MotionCountdownTimer
import app.status.ui.StatusBottomHelper
import app.ui.binding.StatusBottomBinding
import app.ui.binding.StatusMotionBinding
import adapters.StatusAdapter
import camera.control.CameraSession
import camera.settings.StatusItem
import camera.settings.TimeValue
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.views.AutoFitSurfaceView
import com.telvotro.mobile.views.TelvotroSensitivityBar
import config.Paper

class StatusMotionActivity : BaseActivity<StatusMotionBinding>(), StatusBottomHelper.LockListener {

    /**
     * onCreate and onResume read sessionConfig with !!, so it must be non-null before the activity
     * is created. A null statusText leaves the mode-name view empty.
     */
    companion object {
        var statusText: String? = null
        var sessionConfig: CaptureSettings? = null
    }

    private var countdownTimer: CountDownTimer? = null
    /**
     * Camera level the callback must exceed before a capture starts, computed in onCreate as 100
     * minus the configured sensitivity.
     */
    private var sensitivityThreshold = 0
    var adapter: StatusAdapter? = null
    private var stateController: StatusBottomHelper? = null
    private val sensorMonitor = CameraSession()
    /**
     * Cleared on the first level above the threshold so the countdown and device command are sent
     * at most once; nothing in this class sets it back to true.
     */
    var awaitingFirstTrigger = true

    /**
     * Inflates the layout and binds each required view by id. The run block returns from
     * createBinding with the finished binding, or yields the id of the first view it could not
     * find, which the throw below reports by resource name.
     */
    override fun createBinding(): StatusMotionBinding {
        val view = layoutInflater.inflate(R.layout.activity_status_motion, null, false)
        // Each lookup hands back the id of the first required view that is missing
        val missingId = run {
            val batteryLevelTextView = ViewBindings.findChildViewById<View>(view, R.id.batteryLevelTextView) as TextView?
                ?: return@run R.id.batteryLevelTextView
            val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recyclerViewStatusHeading) as RecyclerView?
                ?: return@run R.id.recyclerViewStatusHeading
            val sensitivityBar = ViewBindings.findChildViewById<View>(view, R.id.sensitivityBar) as TelvotroSensitivityBar?
                ?: return@run R.id.sensitivityBar
            val statusBottomView = ViewBindings.findChildViewById<View>(view, R.id.statusBottom)
                ?: return@run R.id.statusBottom
            val statusBottom = StatusBottomBinding.bind(statusBottomView)
            val surfaceViewContainer = ViewBindings.findChildViewById<View>(view, R.id.surfaceViewContainer) as AutoFitSurfaceView?
                ?: return@run R.id.surfaceViewContainer
            val modeName = ViewBindings.findChildViewById<View>(view, R.id.textViewStatusModeName) as TextView?
                ?: return@run R.id.textViewStatusModeName
            val modeSituation = ViewBindings.findChildViewById<View>(view, R.id.textViewStatusModeSituation) as TextView?
                ?: return@run R.id.textViewStatusModeSituation
            val takingXPhotos = ViewBindings.findChildViewById<View>(view, R.id.textViewTakingXPhotos) as TextView?
                ?: return@run R.id.textViewTakingXPhotos
            return StatusMotionBinding(
                view as LinearLayout, batteryLevelTextView, recyclerView, sensitivityBar, statusBottom,
                surfaceViewContainer, modeName, modeSituation, takingXPhotos
            )
        }
        // Reached only when a lookup came back null, so a layout missing any of these ids fails at
        // creation time rather than on first use.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When this returns true the rest of setup, including the status controller, is skipped.
        if (redirectToScannerIfNoDevice()) return

        // Frame counter, advanced by FrameCapturedEvent.
        binding.statusBottom.titleText.text  = "0"
        binding.textViewStatusModeName.text  = statusText
        binding.textViewStatusModeSituation.text = getString(R.string.started)

        val photosText = getString(R.string.taking_photos, sessionConfig!!.photoCount)
        binding.textViewTakingXPhotos.text = photosText

        binding.sensitivityBar.apply {
            hideSeekViews()
            resetRange()
            seekBarValue = sessionConfig!!.sensitivity.toInt()
        }

        // A higher sensitivity lowers the trigger level: sensitivity 70 gives threshold 30, so the
        // first level of 31 or more starts the capture.
        sensitivityThreshold = 100 - sessionConfig!!.sensitivity.toInt()

        // ----------- 1.  Build initial value list -----------
        val config = sessionConfig!!
        sessionConfig = config
        // Row 0 is sensitivity and row 1 is delay; the updateValue call below addresses the delay
        // row by that index.
        val items = ArrayList<StatusItem>().apply {
            add(StatusItem(getString(R.string.sensivity), "${config.sensitivity}"))
            add(StatusItem(getString(R.string.delay), "${config.delay}"))
        }

        // ----------- 2. Create & attach adapter -------------
        adapter = StatusAdapter(this, items).also {
            binding.recyclerView.adapter = it
        }

        // ----------- 3.  Set the initial value --------------
        adapter?.updateValue(1, "${sessionConfig!!.delay}")

        // Onlyis created here, so if setup returned early it stays null and onBackPressed never
        // proceeds.
        stateController = StatusBottomHelper(lifecycleScope, binding.statusBottom, this)

    }

    override fun onResume() {
        super.onResume()

        // With preview not allowed, neither the level callback nor the camera session is started.
        if (!isPreviewAllowed())
            return

        // Runs for every level CameraSession reports; the cast to Int assumes the level arrives as
        // an Int.
        sensorMonitor.zoomCallback = { level ->
            if (level as Int > sensitivityThreshold && awaitingFirstTrigger) {

                binding.textViewTakingXPhotos.visibility = View.VISIBLE
                awaitingFirstTrigger = false

                val interval = sessionConfig!!.delay
                // A timer left over from earlier is stopped and its finish action is run at once,
                // before the new countdown of sessionConfig.delay starts.
                countdownTimer?.apply { cancel(); onFinish() }
                countdownTimer = MotionCountdownTimer(interval, this).also { it.start() }

                // The third argument adds the stored pulse length to the shutter lag, with lag
                // forced to 0 for a FlexDevice. With defaults that is 250 + 100 = 350 for other
                // devices and 250 for Flex; a pulse length that does not parse as a Long counts as
                // 0. The frame interval drops "ms" before toLong, so "1000ms" gives 1000 and any
                // other non-numeric text throws.
                requireDevice().postEvent(
                    TimedSettings(
                        sessionConfig!!.jobType,
                        sessionConfig!!.delay,
                        // pulse length plus the shutter lag, which Flex devices do not have
                        (Paper.book().read("DEFAULT_PULSE_LENGTH", 250L)
                            .toString()
                            .toLongOrNull() ?: 0L) +
                            TimeValue(
                                if (Telvotro.Instance.currentDevice is FlexDevice)
                                    0L
                                else
                                    Paper.book().read("SHUTTER_LAG", 100L)
                            ).asLong(),
                        Paper.book().read("HDR_MOTION_LASER_FRAME_INTERVAL", "1000ms")
                            .replace("ms", "")
                            .toLong(),                                   // frame-interval
                        sessionConfig!!.photoCount                    // total number of shots
                    )
                )
            }
            binding.sensitivityBar.addSensitivityValue(level)
        }

        binding.sensitivityBar.startAnimation()
        // Started here and stopped in onPause, so the camera and bar animation run only while the
        // screen is in the foreground.
        sensorMonitor.start(this, binding.surfaceViewContainer)
    }

    override fun onBluetoothEvent(event: AppEvent) {
        when (event) {
            is FrameCapturedEvent -> {
                // Shows the device's frame number directly rather than counting events, so missed
                // or repeated events do not skew it.
                binding.statusBottom.titleText.text = event.frameNumber.toString()

                // Closes only when the count equals frameCount exactly. The 500 ms delay leaves
                // the final count on screen before the screen closes.
                if (event.frameNumber == sessionConfig!!.photoCount) {
                    Handler(Looper.getMainLooper()).postDelayed({ onBackPressedDispatcher.onBackPressed() }, 500)
                }
            }

            else -> Unit
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the countdown along with the camera; a trigger already sent to the device is not
        // withdrawn here.
        countdownTimer?.cancel()
        binding.sensitivityBar.stopAnimation()
        sensorMonitor.stop()
    }

    override fun onBackPressed() {
        // A null controller makes this comparison false, so back is ignored until onCreate has
        // finished. When unlocked, BaseHandler is posted to the device before the screen is
        // dismissed.
        if (stateController?.isLocked == false) {
            requireDevice().postEvent(BaseHandler())
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onLockRequested() {
        // The countdown is cancelled even if the screen stays open because the controller is still
        // locked.
        countdownTimer?.cancel()
        onBackPressed()
    }
}
