/*
 * A press-and-hold shutter screen. Touching the action button leads to startHolding, which tells
 * the device to start the mod, starts a countdown and puts the circular progress bar into
 * indeterminate mode. The holding flag, pulse animation, timer and start job are exposed as plain
 * fields, so other classes can read and change them. Back handling depends on the device type.
 * With a FlexDevice, the screen shows a progress dialog, posts the stop event and leaves only when
 * a SequenceDoneEvent arrives. With other devices, it posts the event and leaves at once.
 */
package com.telvotro.mobile.mods

import adapters.TouchListener
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import events.AppEvent
import events.SequenceDoneEvent
import app.base2.BaseHandler
import com.daimajia.androidanimations.library.YoYo
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.telvotro.mobile.R
import events.ModEvent
import app.ui.binding.LayoutMenuBinding
import app.ui.binding.ProgressItemBinding2
import app.ui.binding.PresetListBinding
import app.flex.FlexDevice
import app.device3.ProgressDialogHelper
import app.model2.LongValue
import app.mods.ModActivity
import app.mods.PressAndHoldMod
import app.mods.PressAndHoldTimer
import kotlinx.coroutines.Job

class PressAndHoldModActivity : ModActivity<ViewBinding>() {

    override fun getMod(): PressAndHoldMod = ViewModelHolder.viewModel

    override fun createBinding(): ViewBinding {
        // Inflated without a parent. The root must be a LinearLayout, or the cast in the binding
        // constructor fails.
        val view = layoutInflater.inflate(R.layout.fragment_press_and_hold, null, false)
        // id always holds the view looked up last, so the error below names the first view that
        // was missing.
        var id = R.id.cameraControlButton
        val cameraControlButton = ViewBindings.findChildViewById<ImageView>(view, id)
        if (cameraControlButton != null) {
            id = R.id.circularProgressBar
            val progressBar = ViewBindings.findChildViewById<CircularProgressBar>(view, id)
            if (progressBar != null) {
                id = R.id.imageButtonInfo
                val infoButton = ViewBindings.findChildViewById<ImageView>(view, id)
                if (infoButton != null) {
                    id = R.id.imageViewButtonPressAndHold
                    val actionButton = ViewBindings.findChildViewById<ImageButton>(view, id)
                    if (actionButton != null) {
                        id = R.id.menu
                        val menuView = ViewBindings.findChildViewById<View>(view, id)
                        if (menuView != null) {
                            // The menu and progress layout are included views, so each gets its
                            // own nested binding.
                            val menu = LayoutMenuBinding.bind(menuView)
                            id = R.id.progressLayoutPressHold
                            val progressLayoutView = ViewBindings.findChildViewById<View>(view, id)
                            if (progressLayoutView != null) {
                                val progressLayout = PresetListBinding.bindPresetResult(progressLayoutView)
                                id = R.id.textViewButtonInfo
                                val titleText = ViewBindings.findChildViewById<TextView>(view, id)
                                if (titleText != null) {
                                    id = R.id.textViewPressAndHoldTimer
                                    val subtitleText = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (subtitleText != null) {
                                        id = R.id.thumbnail_image_view
                                        val thumbnail = ViewBindings.findChildViewById<ImageView>(view, id)
                                        if (thumbnail != null) {
                                            return ProgressItemBinding2(
                                                view as LinearLayout,
                                                cameraControlButton,
                                                progressBar,
                                                infoButton,
                                                actionButton,
                                                menu,
                                                progressLayout,
                                                titleText,
                                                subtitleText,
                                                thumbnail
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
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @JvmField
    var holding = false
    @JvmField
    var pulseAnimation: YoYo.YoYoString? = null

    @JvmField
    var countDownTimer: CountDownTimer? = null

    /**
     * Set to true only when back is pressed on a FlexDevice, and cleared when the
     * SequenceDoneEvent that ends the screen arrives.
     */
    private var exitPending = false

    /**
     * Created on the first FlexDevice back press and shown while the screen waits for the sequence
     * to finish.
     */
    private val backDialog by lazy {
        ProgressDialogHelper()
    }
    @JvmField
    var startJob: Job? = null

    /**
     * While holding, the bar spins in indeterminate mode. Otherwise it is reset to 0 and returns
     * to determinate mode.
     */
    fun updateProgressIndicator() {
        if (holding) {
            (binding as ProgressItemBinding2).progressBar.indeterminateMode = true
        } else {
            (binding as ProgressItemBinding2).progressBar.progress = 0f
            (binding as ProgressItemBinding2).progressBar.indeterminateMode = false
        }
    }

    fun startHolding() {
        // If the device refuses, nothing is posted and the UI stays unchanged.
        if (!requireDevice().canOpenActivity(this)) return

        requireDevice().postEvent(ModEvent(getMod().modId, true))
        (binding as ProgressItemBinding2).titleText.visibility = View.INVISIBLE

        // Does nothing if called before onCreate creates the timer.
        countDownTimer?.start()

        // Checking the flag first means repeated calls switch the indicator only on the first
        // call.
        if (!holding) {
            holding = true
            updateProgressIndicator()
        }

        pulseAnimation?.stop()
        (binding as ProgressItemBinding2).subtitleText.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (redirectToScannerIfNoDevice()) return

        requireDevice().postEvent(LongValue(7L))
        (binding as ProgressItemBinding2).subtitleText.visibility = View.INVISIBLE

        (binding as ProgressItemBinding2).actionButton.setOnTouchListener(TouchListener(this))

        // The timer is created only after a device is confirmed. Until then startHolding cannot
        // start it.
        countDownTimer = PressAndHoldTimer(this)

        (binding as ProgressItemBinding2).progressBar.onProgressChangeListener = {
            if (it == 100f) {
                updateProgressIndicator()
            }
        }
    }



    override fun onPause() {
        super.onPause()
        // The timer is not restarted on resume. It runs again only on the next startHolding.
        countDownTimer?.cancel()
    }

    override fun onBackPressed() {
        // On a FlexDevice the screen stays open. onBluetoothEvent finishes it once the device
        // reports that the sequence is done.
        if(requireDevice() is FlexDevice) {
            backDialog.showProgress(this)
            exitPending = true
            requireDevice().postEvent(BaseHandler())
        } else {
            requireDevice().postEvent(BaseHandler())
            super.onBackPressed()
        }
    }

    override fun onBluetoothEvent(event: AppEvent) {
        super.onBluetoothEvent(event)

        if (event is SequenceDoneEvent && exitPending) {
            exitPending = false
            // This calls ModActivity's back handling directly and skips this class's override, so
            // BaseHandler is not posted a second time.
            super.onBackPressed()
        }
    }

    /**
     * Created once and shared by every instance of this activity.
     */
    companion object ViewModelHolder {
        val viewModel by lazy { PressAndHoldMod() }
    }
}
