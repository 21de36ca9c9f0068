/*
 * Builds the sensitivity control from an inflated layout that holds the bar chart view, a
 * draggable thumb, +/- buttons and value labels. Every path that changes the value (setter,
 * buttons, drag, startAnimation) ends in updateSeekBar. That method refreshes the labels, moves
 * the thumb, passes the threshold to the chart, fires onSeekBarValueUpdate and queues a
 * RangeChangeListener run for the current device. The inverted flag decides whether the value
 * counts from the top or from the bottom of the bar. startAnimation and stopAnimation drive a
 * TimeAnimator stored on the chart view and keep its play time across a stop.
 */
package com.telvotro.mobile.views

import android.animation.TimeAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.RelativeLayout
import app.device3.SensitivityAnimationListener
import com.telvotro.mobile.R
import command.RangeChangeListener
import databinding.LayoutSensitivityBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executors
import com.telvotro.mobile.Telvotro

class TelvotroSensitivityBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {
    companion object {

        private const val DEFAULT_VALUE = 0
        /**
         * Lives in the companion object, so all bars share this one thread and their
         * RangeChangeListener runs execute one after another.
         */
        private val rangeChangeDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }

    var onSeekBarValueUpdate: ((Int) -> Unit)? = null
    private var sensitivity = DEFAULT_VALUE
    /**
     * Only the drag path clamps to 1..99; this setter accepts any Int, and each button press moves
     * the value by exactly one.
     */
    var seekBarValue: Int
        get() = sensitivity
        set(value) {
            sensitivity = value
            updateSeekBar()
        }
    /**
     * Expresses the thumb position as its vertical center: the getter adds half the layoutSeek
     * height to its top and the setter subtracts it, so a center of 200 on a 40 px view puts the
     * top at 180.
     */
    private var seekBarY: Float
        get() {
            return binding.layoutSeek.y + binding.layoutSeek.height / 2
        }
        private set(y) {
            binding.layoutSeek.y = y - binding.layoutSeek.height / 2
        }
    var inverted = false

    /**
     * Inflated with attachToRoot false and then added explicitly; because it is declared before
     * the init block, the binding exists when init wires the listeners.
     */
    private var binding = run {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_sensitivity, this, false)
        addView(view)
        LayoutSensitivityBinding.bind(view)
    }

    fun addSensitivityValue(i: Int) {
        binding.sensitivityBarAnimationView.addValue(i)
    }

    fun hideSeekViews() {
        binding.imageThumb.visibility = View.GONE
        binding.textViewRangeText.visibility = View.INVISIBLE
        binding.extraDisplay.visibility = View.GONE
        binding.sensitivityIncrementButton.visibility = View.INVISIBLE
        binding.sensitivityDecrementButton.visibility = View.INVISIBLE
    }

    /**
     * Shows 1 at the top and 99 at the bottom and switches to the inverted mapping. It does not
     * call updateSeekBar, so the thumb and the threshold change only on the next update.
     */
    fun resetRange() {
        binding.topSensitivityValue.text = 1.toString()
        binding.bottomSensitivityValue.text = 99.toString()
        inverted = true
    }

    fun updateSeekBar() {
        if (inverted) {
            binding.textViewRangeText.text = seekBarValue.toString()
            binding.extraDisplay.text = seekBarValue.toString()
            // Inverted: the value counts from the top, so 30 on a 200 px bar places the thumb
            // center 60 px below the bar's top, and the threshold and the callback both get 100 -
            // 30 = 70.
            seekBarY =
                binding.sensitivityBarAnimationView.y + binding.sensitivityBarAnimationView.height * seekBarValue / 100f
            binding.sensitivityBarAnimationView.trigSensitivity = 100 - seekBarValue
            onSeekBarValueUpdate?.invoke(100 - seekBarValue)
        } else {
            binding.textViewRangeText.text = seekBarValue.toString()
            binding.extraDisplay.text = seekBarValue.toString()
            // Normal: the value counts up from the bottom, so 30 on a 200 px bar places the thumb
            // center 140 px below the top, and the threshold and the callback both get 30.
            seekBarY =
                binding.sensitivityBarAnimationView.y + (binding.sensitivityBarAnimationView.height) * (100 - seekBarValue) / 100f
            binding.sensitivityBarAnimationView.trigSensitivity = seekBarValue
            onSeekBarValueUpdate?.invoke(seekBarValue)
        }
        // Every update launches a RangeChangeListener run on one single-thread dispatcher, so the
        // runs finish in order, including each drag step and each button press.
        val rangeChangeListener = RangeChangeListener(
            Telvotro.Instance.currentDevice,
            seekBarValue
        )
        // The device and the value are read when the listener is built, on the calling thread;
        // only run() happens on the dispatcher thread.
        GlobalScope.launch(rangeChangeDispatcher) {
            rangeChangeListener.run()
        }
    }

    init {
        binding.apply {
            // These are shared by the touch listener across events: the finger Y at ACTION_DOWN
            // and the thumb center at that moment.
            var mouseDownY = 0f
            var viewCurrentY = 0f
            sensitivityIncrementButton.setOnClickListener {
                seekBarValue += 1
            }
            sensitivityDecrementButton.setOnClickListener {
                seekBarValue -= 1
            }
            // Holds the two slide animations so each new press or release can cancel both before
            // starting its own.
            val slideAnimation = object { var b: ViewPropertyAnimator? = null; var c: ViewPropertyAnimator? = null }
            imageThumb.setOnTouchListener { _, event ->
                if (
                    event.action == MotionEvent.ACTION_MOVE
                ) {
                    // The thumb center follows the finger by how far it has moved since
                    // ACTION_DOWN, with event.y given in the thumb's own coordinates.
                    val newY = viewCurrentY + event.y - mouseDownY
                    // Moves outside the bar's vertical span are ignored, which leaves both the
                    // value and the thumb unchanged.
                    if (sensitivityBarAnimationView.y < newY && sensitivityBarAnimationView.y + sensitivityBarAnimationView.height > newY) {
                        val relativeYForBar = (newY - sensitivityBarAnimationView.y)
                        // For example, 50 px into a 200 px bar gives 25. The value is clamped to
                        // 1..99 and, when not inverted, flipped to 75, so a spot near the bottom
                        // reads low.
                        val pct =
                            (relativeYForBar * (100f / sensitivityBarAnimationView.height)).toInt()
                        sensitivity = pct.coerceIn(1, 99)
                        if (!inverted) {
                            sensitivity = 100 - sensitivity
                        }
                        updateSeekBar()
                        // Afterwards the thumb is put straight at the finger position, replacing
                        // the rounded position updateSeekBar just set, and that becomes the new
                        // base.
                        seekBarY = newY
                        viewCurrentY = seekBarY

                    }
                } else if (
                    event.action == MotionEvent.ACTION_DOWN
                ) {
                    mouseDownY = event.y
                    viewCurrentY = seekBarY
                    val hiddenView = extraDisplay
                    val currentView = imageThumb
                    (slideAnimation.b as ViewPropertyAnimator?)?.cancel()
                    (slideAnimation.c as ViewPropertyAnimator?)?.cancel()
                    // On press the extra display slides left by one and a half thumb widths over
                    // 500 ms; on release it slides back to 0 over the same time.
                    slideAnimation.b =
                        hiddenView.animate()
                            .setDuration(500)
                            .translationX(-1.5f * currentView.width)
                    (slideAnimation.b as ViewPropertyAnimator?)?.start()
                } else if (event.action == MotionEvent.ACTION_UP) {
                    val hiddenView = extraDisplay
                    val currentView = imageThumb
                    (slideAnimation.b as ViewPropertyAnimator?)?.cancel()
                    (slideAnimation.c as ViewPropertyAnimator?)?.cancel()
                    slideAnimation.c =
                        hiddenView.animate()
                            .setDuration(500)
                            .translationX(0f)
                    (slideAnimation.c as ViewPropertyAnimator?)?.start()
                }
                // Returning true consumes every event, including actions not handled above, so the
                // thumb receives the whole gesture.
                true
            }
            // Deferred until after layout, because updateSeekBar reads the bar's y and height,
            // which are both 0 before then.
            post {
                updateSeekBar()
            }
        }
    }

    fun startAnimation() {
        val sensitivityBarAnimationHelper = binding.sensitivityBarAnimationView
        // A new TimeAnimator is made unless the existing one is paused. Either way it is started,
        // and its play time is then set back to the elapsedTime saved by stopAnimation.
        if (sensitivityBarAnimationHelper.animator == null || !sensitivityBarAnimationHelper.animator!!.isPaused) {
            sensitivityBarAnimationHelper.animator = TimeAnimator()
            sensitivityBarAnimationHelper.animator?.setTimeListener(
                SensitivityAnimationListener(
                    sensitivityBarAnimationHelper
                )
            )
        }
        sensitivityBarAnimationHelper.animator!!.start()
        sensitivityBarAnimationHelper.animator!!.currentPlayTime =
            sensitivityBarAnimationHelper.elapsedTime
        // Re-applies the current value so the thumb, labels and threshold are in place, and queues
        // a RangeChangeListener run.
        updateSeekBar()
    }

    fun stopAnimation() {
        val sensitivityBarAnimationHelper = binding.sensitivityBarAnimationView
        // Play time is saved only while the animator is running, so a second stop keeps the time
        // saved by the first.
        if (sensitivityBarAnimationHelper.animator != null) {
            if (sensitivityBarAnimationHelper.animator!!.isRunning) {
                sensitivityBarAnimationHelper.elapsedTime = sensitivityBarAnimationHelper.animator!!.currentPlayTime
                sensitivityBarAnimationHelper.animator!!.pause()
            }
        }
        // The chart data is dropped on every stop, so the next start draws from an empty list.
        sensitivityBarAnimationHelper.currentValue = 0
        sensitivityBarAnimationHelper.segments.clear()
    }
}
