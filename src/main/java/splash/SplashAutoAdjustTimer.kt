/*
 * Counts down in 100 ms ticks. At each finish it raises the hint value by the step-time hint and
 * restarts until a cap is reached: 500 in Drop mode, 999 in Delay mode. While it runs, the
 * activity's inputs are disabled and the pause icon is shown. At the cap it clamps the value,
 * resets and re-enables the inputs, and clears the shared running flag.
 */
package splash

import android.os.CountDownTimer
import android.view.View

import com.telvotro.mobile.R
import com.telvotro.mobile.splash.SplashAutoAdjustmentActivity

import app.ui.binding.SplashAutoAdjustBinding

import kotlin.jvm.internal.Ref

import java.util.Locale

class SplashAutoAdjustTimer(millis: Long, val activity: SplashAutoAdjustmentActivity, val mode: String, val state: Ref.BooleanRef, val item: SplashItem) :
    CountDownTimer(millis, 100) {

    private val binding: SplashAutoAdjustBinding
        get() = activity.binding as SplashAutoAdjustBinding

    override fun onFinish() {
        // Both hints are parsed with toInt, so a non-numeric hint throws NumberFormatException.
        binding.dropDelayValue.hint =
            (binding.dropDelayValue.hint.toString().toInt() + binding.stepTime.hint.toString().toInt())
                .toString()
        // In Drop mode, 480 plus a step of 30 gives 510, which is not below 500, so the value is
        // clamped to 500 and the run ends. Any other mode string never restarts.
        if ((binding.dropDelayValue.hint.toString().toInt() < 500 && mode == "Drop") || (binding.dropDelayValue.hint.toString().toInt() < 999 && mode == "Delay")) {
            start()
        } else {
            if (mode == "Drop")
                binding.dropDelayValue.hint = "500"
            else if (mode == "Delay")
                binding.dropDelayValue.hint = "999"
            activity.resetInputs()
            activity.setInputsEnabled(true)
            state.element = false
        }
        // This runs on every finish, whether or not the timer restarts, so the activity receives
        // each new value.
        activity.applyItemUpdate(item)
    }

    override fun onTick(millisUntilFinished: Long) {
        binding.intervalTime.hint = String.format(Locale.US, "%d", millisUntilFinished / 1000)
        binding.buttonStart.setBackgroundResource(R.drawable.pause_icon)
        binding.infoButton.visibility = View.INVISIBLE
        activity.setInputsEnabled(false)
        // With under 1100 ms left, finish is forced early through the activity's timer, once: the
        // timer is cancelled first, so no later tick or its own finish runs it again.
        if (millisUntilFinished.toInt() < 1100) {
            cancel()
            activity.countDownTimer?.onFinish()
        }
    }
}
