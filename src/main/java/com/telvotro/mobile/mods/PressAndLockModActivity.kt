/*
 * Runs the press-and-lock mod screen. On creation it sends LongValue(7) to the device, hands the
 * action button to a TouchListener and prepares a LockCountDownTimer that writes elapsed time into
 * the subtitle. startPressAndLock sends ModEvent(17L, true), restarts that timer, switches the
 * progress bar to indeterminate mode through the shared indeterminate flag and applyProgressMode,
 * and reveals the subtitle. Leaving always posts a BaseHandler to the device. For a FlexDevice the
 * screen first shows a progress dialog and stays open until a SequenceDoneEvent arrives, which is
 * tracked by exitRequested.
 */
package com.telvotro.mobile.mods

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.viewbinding.ViewBindings
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import adapters.TouchListener
import app.ui.binding.CircularProgressRowBinding
import app.ui.binding.LayoutMenuBinding
import app.ui.binding.PresetListBinding
import com.daimajia.androidanimations.library.YoYo
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.telvotro.mobile.R
import events.ModEvent
import events.AppEvent
import events.SequenceDoneEvent
import app.flex.FlexDevice
import app.base2.BaseHandler
import app.device3.ProgressDialogHelper
import kotlinx.coroutines.Job
import app.mods.ModActivity
import app.mods.PressAndLockMod
import app.model2.LongValue

class PressAndLockModActivity : ModActivity<CircularProgressRowBinding>() {
    companion object {
        /**
         * One PressAndLockMod is shared by every instance of this activity and created on first
         * access; getMod returns it.
         */
        val model by lazy { PressAndLockMod() }
    }
    override fun getMod(): PressAndLockMod {
        return model
    }

    /**
     * Holds the current timer, which resetTimer replaces, startPressAndLock starts and onPause
     * cancels.
     */
    @JvmField
    var lockTimer: CountDownTimer? = null
    /**
     * Shows the progress dialog while an exit from a FlexDevice is pending.
     */
    private val navigator by lazy {  ProgressDialogHelper() }

    /**
     * When true, applyProgressMode puts the bar into indeterminate mode; startPressAndLock sets it
     * to true.
     */
    @JvmField
    var indeterminate: Boolean = false
    @JvmField
    var pressing: Boolean = false
    @JvmField
    var pulseAnimation: YoYo.YoYoString? = null
    /**
     * Set when back is pressed on a FlexDevice; onBluetoothEvent leaves the screen only while it
     * is true, so a SequenceDoneEvent at any other time does not close it.
     */
    private var exitRequested: Boolean = false
    @JvmField
    var pendingRequest: Job? = null

    override fun onBluetoothEvent(appEvent: AppEvent) {
        super.onBluetoothEvent(appEvent)

        // The flag is cleared before leaving so that a second SequenceDoneEvent is ignored.
        // super.onBackPressed skips this class's override, so no extra BaseHandler is posted and
        // the Flex branch does not run again.
        if (appEvent is SequenceDoneEvent && exitRequested) {
            exitRequested = false
            super.onBackPressed()
        }
    }

    /**
     * This is the same value that LockCountDownTimer subtracts from, so a timer built with it
     * shows the time elapsed since it started.
     */
    private val lockLengthMillis = 999999999L
    /**
     * Builds a fresh, unstarted timer so that the next start counts down from the full length
     * again.
     */
    fun resetTimer(lockLengthMillis: Long) {
        lockTimer = LockCountDownTimer(lockLengthMillis, this)
    }

    /**
     * Inflates the layout and binds each required child by id in a fixed order; the lookups are
     * nested so that each one runs only when the previous view was found.
     */
    override fun createBinding(): CircularProgressRowBinding {
        val view = layoutInflater.inflate(R.layout.fragment_press_and_lock, null, false)
        // Id of the child looked up last, reported when it is missing
        var id = R.id.cameraControlButton
        val cameraControlButton = ViewBindings.findChildViewById<View>(view, R.id.cameraControlButton) as ImageView?
        if (cameraControlButton != null) {
            id = R.id.circularProgressBar
            val circularProgressBar = ViewBindings.findChildViewById<View>(view, R.id.circularProgressBar) as CircularProgressBar?
            if (circularProgressBar != null) {
                id = R.id.imageButtonInfo
                val imageButtonInfo = ViewBindings.findChildViewById<View>(view, R.id.imageButtonInfo) as ImageView?
                if (imageButtonInfo != null) {
                    id = R.id.imageViewButtonPressAndLock
                    val imageViewButtonPressAndLock =
                        ViewBindings.findChildViewById<View>(view, R.id.imageViewButtonPressAndLock) as ImageButton?
                    if (imageViewButtonPressAndLock != null) {
                        id = R.id.menu
                        val menuView = ViewBindings.findChildViewById<View>(view, R.id.menu) as View?
                        if (menuView != null) {
                            val menu = LayoutMenuBinding.bind(menuView)
                            id = R.id.progressLayout_pressLock
                            val progressLayoutView = ViewBindings.findChildViewById<View>(view, R.id.progressLayout_pressLock) as View?
                            if (progressLayoutView != null) {
                                val progressLayout = PresetListBinding.bindPresetResult(progressLayoutView)
                                id = R.id.textViewLockSituation
                                val textViewLockSituation =
                                    ViewBindings.findChildViewById<View>(view, R.id.textViewLockSituation) as TextView?
                                if (textViewLockSituation != null) {
                                    id = R.id.textViewPressAndLock
                                    val textViewPressAndLock =
                                        ViewBindings.findChildViewById<View>(view, R.id.textViewPressAndLock) as TextView?
                                    if (textViewPressAndLock != null) {
                                        id = R.id.thumbnail_image_view
                                        val thumbnailImageView =
                                            ViewBindings.findChildViewById<View>(view, R.id.thumbnail_image_view) as ImageView?
                                        if (thumbnailImageView != null) {
                                            // All the required views are present; casting the root
                                            // to LinearLayout throws if the layout root is another
                                            // type.
                                            return CircularProgressRowBinding(
                                                view as LinearLayout, cameraControlButton, circularProgressBar,
                                                imageButtonInfo, imageViewButtonPressAndLock, menu, progressLayout,
                                                textViewLockSituation, textViewPressAndLock, thumbnailImageView
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, which is the first missing one; for example, if
        // imageButtonInfo is absent, the message names that id and the later lookups never ran.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBackPressed() {
        // A FlexDevice exits only after the device reports SequenceDoneEvent, so the screen waits
        // behind a progress dialog until then; other devices leave right after posting.
        if (requireDevice() is FlexDevice) {
            navigator.showProgress(this)
            exitRequested = true
            requireDevice().postEvent(BaseHandler())
        } else {
            requireDevice().postEvent(BaseHandler())
            super.onBackPressed()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup stops when redirectToScannerIfNoDevice returns true, so requireDevice below runs
        // only when it returns false.
        if (redirectToScannerIfNoDevice()) return
        requireDevice().postEvent(LongValue(7))

        // Touch handling on the action button is delegated to TouchListener, which is given this
        // activity.
        binding.actionButton.setOnTouchListener(TouchListener(this ))
        // Multiplying by 1L leaves the length unchanged; the timer is only built here and is
        // started in startPressAndLock.
        resetTimer(lockLengthMillis * 1L)
        // The subtitle stays hidden until pressing starts, so no timer text shows before then.
        binding.subtitleText.visibility = View.INVISIBLE
        // Reapply the progress mode each time the bar fills up
        binding.progressBar.onProgressChangeListener = { progress ->
            if (progress == 100.0f) {
                applyProgressMode()
            }
        }
    }

    // Applies the progress bar mode that matches indeterminate
    fun applyProgressMode() {
        // Entering indeterminate mode leaves progress untouched; leaving it resets progress to 0
        // first, so when the listener sees 100.0f in determinate mode the bar restarts empty, and
        // 0 does not trigger the listener again.
        if (indeterminate) {
            binding.progressBar.indeterminateMode = true
        } else {
            binding.progressBar.progress = 0.0f
            binding.progressBar.indeterminateMode = false
        }
    }

    override fun onPause() {
		super.onPause()
		// Stops subtitle updates while paused; only the current timer is cancelled, and nothing
		// here restarts it on resume.
		lockTimer?.cancel()
	}

    override fun isPressAndHoldMod() = true

    fun startPressAndLock() {
        // Does nothing when the device refuses canOpenActivity, leaving every flag and view
        // unchanged.
        if (!requireDevice().canOpenActivity(this)) return
        pressing = true
        requireDevice().postEvent(ModEvent(17L, true))
        // A fresh timer is built on each press, so the subtitle counts from zero again instead of
        // continuing an earlier countdown.
        resetTimer(lockLengthMillis * 1L)
        lockTimer?.start()
        binding.actionButton.setPressed(true)
        binding.titleText.setText(getString(R.string.press_lock_circle_text_stop))
        // The mode is switched only on the first press; later presses keep the bar as it is.
        if (!indeterminate) {
            indeterminate = true
            applyProgressMode()
        }
        // Any running pulse animation is stopped; a null pulseAnimation is skipped.
        pulseAnimation?.stop()

        binding.subtitleText.visibility = View.VISIBLE
    }
}
