/*
 * Adjusts one splash timing value, either a drop size or a delay, for the item that arrives in the
 * "splashAdjust" SplashPackage extra. onCreate fills in the title and hints, limits the three
 * input fields with restrictFloat, and seeds SplashViewModel with the package's item list, adding
 * the item if it is not already there. The start, info and countdown buttons are handed to
 * listener objects that receive this activity. The view model's items and packets LiveData are
 * observed for the activity's lifetime. resetInputs, setInputsEnabled and applyItemUpdate work on
 * the same binding and view model after onCreate has run.
 */
package com.telvotro.mobile.splash

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.device3.BaseEditItem
import app.ui.binding.SplashAutoAdjustBinding
import app.util.restrictFloat
import kotlin.jvm.internal.Ref
import splash.AutoAdjustClickListener
import splash.DeviceBulkObserver
import splash.SplashItem
import splash.SplashPackage
import splash.SplashViewModel
import app.cameracontrol.ActionClickListener
import app.cameracontrol.ClickHandler
import app.cameracontrol.LiveDataObserver
import com.telvotro.mobile.R

class SplashAutoAdjustmentActivity : BaseActivity<ViewBinding>() {

    /**
     * Resolved on first use in onCreate. The !! throws if the launching intent has no
     * "splashAdjust" extra.
     */
    val splashAdjust by lazy { intent.getParcelableExtra<SplashPackage>("splashAdjust")!! }

    val viewModel by viewModels<SplashViewModel>()

    /**
     * These values become the interval and step hints. resetInputs restores the step hint from
     * stepValue, while onCreate first sets it from defaultStepValue.
     */
    var intervalValue = 5
    var defaultStepValue = 10
    var stepValue = 10
    /**
     * Stays "0" unless the item's title is "Drop" or "Delay".
     */
    var dropDelayDefault = "0"

    @JvmField
    var countDownTimer: CountDownTimer? = null

    /**
     * Looks up each required child in a fixed order and builds the binding only when all of them
     * exist. Before each lookup, id is set to that view, so a failure leaves id naming the first
     * missing one. For example, if stepTime is absent, id ends as R.id.stepTime.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_splash_auto_adjustment, null, false)
        var id = R.id.buttonCountDown
        val buttonCountDown = ViewBindings.findChildViewById<ImageButton>(view, R.id.buttonCountDown)
        if (buttonCountDown != null) {
            id = R.id.buttonStart
            val buttonStart = ViewBindings.findChildViewById<ImageButton>(view, R.id.buttonStart)
            if (buttonStart != null) {
                id = R.id.dropDelayTitle
                val dropDelayTitle = ViewBindings.findChildViewById<TextView>(view, R.id.dropDelayTitle)
                if (dropDelayTitle != null) {
                    id = R.id.dropDelayValue
                    val dropDelayValue = ViewBindings.findChildViewById<EditText>(view, R.id.dropDelayValue)
                    if (dropDelayValue != null) {
                        id = R.id.infoButton
                        val infoButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.infoButton)
                        if (infoButton != null) {
                            id = R.id.intervalTime
                            val intervalTime = ViewBindings.findChildViewById<EditText>(view, R.id.intervalTime)
                            if (intervalTime != null) {
                                id = R.id.intervalTitle
                                val intervalTitle = ViewBindings.findChildViewById<TextView>(view, R.id.intervalTitle)
                                if (intervalTitle != null) {
                                    id = R.id.mainTitle
                                    val mainTitle = ViewBindings.findChildViewById<TextView>(view, R.id.mainTitle)
                                    if (mainTitle != null) {
                                        id = R.id.relativeLayout
                                        val relativeLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.relativeLayout)
                                        if (relativeLayout != null) {
                                            id = R.id.stepTime
                                            val stepTime = ViewBindings.findChildViewById<EditText>(view, R.id.stepTime)
                                            if (stepTime != null) {
                                                id = R.id.stepTitle
                                                val stepTitle = ViewBindings.findChildViewById<TextView>(view, R.id.stepTitle)
                                                if (stepTitle != null) {
                                                    return SplashAutoAdjustBinding(
                                                        view as LinearLayout, buttonCountDown, buttonStart,
                                                        dropDelayTitle, dropDelayValue, infoButton, intervalTime,
                                                        intervalTitle, mainTitle, relativeLayout, stepTime, stepTitle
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
            }
        }
        // Reached only when a lookup returned null. It reports the resource name of the view that
        // was missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (redirectToScannerIfNoDevice()) return

        val splashItem = splashAdjust.splashItem
        val title: String = splashItem.title
        val name: String = splashItem.name
        // The header's last argument is the first character of the item's name. first() throws
        // NoSuchElementException if the name is empty.
        val header = getString(R.string.start_time_ms, title, name.toCharArray().first().toString())
        // A mutable box that ClickHandler receives, so the timer it refers to can be replaced
        // while the same holder stays shared.
        val timerRef = Ref.ObjectRef<CountDownTimer?>()

        (binding as SplashAutoAdjustBinding).run {
            mainTitle.text = header
            buttonStart.setBackgroundResource(R.drawable.play_icon)

            // A "Drop" item starts the field from its size, and a "Delay" item from its delay.
            // Other titles keep "0".
            when {
                title == "Drop" -> dropDelayDefault = splashItem.size.toString()
                title == "Delay" -> dropDelayDefault = splashItem.delay.toString()
            }

            intervalTime.hint = intervalValue.toString()
            stepTime.hint = defaultStepValue.toString()
            dropDelayValue.hint = dropDelayDefault


            // Limits for the first field depend on the title: 0 to 500 for "Drop", 0 to 999
            // otherwise. The interval field allows 1 to 500, and the step field gives only a
            // minimum of 5.
            val items = arrayOf(

                BaseEditItem(editText = dropDelayValue, title = splashAdjust.splashItem.title, defaultValue = dropDelayDefault, minValue = 0, maxValue = if (splashAdjust.splashItem.title == "Drop") 500 else 999),
                BaseEditItem(editText = intervalTime,  defaultValue = intervalValue.toString(), minValue = 1, maxValue = 500),
                BaseEditItem(editText = stepTime,  defaultValue = stepValue.toString(), minValue = 5),
            )

            items.forEach {
                it.editText?.restrictFloat(it, null)

            }

            // Membership is tested with a copy of the item whose title is blanked, so the title
            // does not count in the equality check. If the list already holds that copy, it is
            // used as it is. Otherwise the item is appended to a new list.
            when (splashAdjust.splashItemList.contains(splashItem.copy(title = ""))) {
                true -> {
                    viewModel.items = splashAdjust.splashItemList
                    viewModel.mutableItems.value = splashAdjust.splashItemList
                }
                false -> {
                    // The appended item keeps its title, unlike the blank-titled copy used in the
                    // test above.
                    val list = (splashAdjust.splashItemList + splashItem) as ArrayList<SplashItem>
                    viewModel.items = list
                    viewModel.mutableItems.value = list
                }
            }

            // Starts false and is shared with the start button's listener, so that state persists
            // across clicks.
            val adjustState = Ref.BooleanRef()

            buttonStart.setOnClickListener(AutoAdjustClickListener(adjustState, this@SplashAutoAdjustmentActivity, splashItem, title))

            // Both observers are tied to this activity's lifecycle, so they stop receiving updates
            // once it is destroyed.
            viewModel.itemsLiveData.observe(this@SplashAutoAdjustmentActivity, LiveDataObserver(this@SplashAutoAdjustmentActivity))
            viewModel.packets.observe(this@SplashAutoAdjustmentActivity, DeviceBulkObserver.INSTANCE)

            infoButton.setOnClickListener(ActionClickListener(this@SplashAutoAdjustmentActivity))

            buttonCountDown.setOnClickListener(
                ClickHandler(
                    timerRef,
                    this@SplashAutoAdjustmentActivity
                )
            )
        }
    }

    /**
     * Puts the step and interval hints back to stepValue and intervalValue, restores the play icon
     * and shows the info button again. The typed text in the fields is not cleared.
     */
    fun resetInputs() {
        (binding as SplashAutoAdjustBinding).run {
            stepTime.hint = stepValue.toString()
            intervalTime.hint = intervalValue.toString()
            buttonStart.setBackgroundResource(R.drawable.play_icon)
            infoButton.visibility = View.VISIBLE
        }
    }

    /**
     * Toggles the three input fields and the countdown button together. The start and info buttons
     * are left unchanged.
     */
    fun setInputsEnabled(enabled: Boolean) {
        (binding as SplashAutoAdjustBinding).run {
            dropDelayValue.isEnabled = enabled
            intervalTime.isEnabled = enabled
            stepTime.isEnabled = enabled
            buttonCountDown.isEnabled = enabled
        }
    }

    /**
     * Takes the value from the drop/delay field's hint, not its typed text, and writes it into the
     * size of a "Drop" item or the delay of a "Delay" item. toInt throws NumberFormatException if
     * the hint is not a whole number, for example "2.5". Items with any other title are ignored.
     */
    fun applyItemUpdate(k: SplashItem) {
        val title = k.title
        (binding as SplashAutoAdjustBinding).run {
            if (title == "Drop") {
                viewModel.updateItem(k.copy(size = dropDelayValue.hint.toString().toInt()))
            } else if (title == "Delay") {
                viewModel.updateItem(k.copy(delay = dropDelayValue.hint.toString().toInt()))
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

    }

}
