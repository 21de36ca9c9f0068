/*
 * Shows the remaining time and a filling progress bar on the status screen, updated every 10 ms;
 * on finish it shows zero and sets the bar's progress and max to 0.
 */
package app.status.ui

import android.os.CountDownTimer
import app.device3.TimeFormatUtils
import com.telvotro.mobile.status.StatusActivity

class StatusCountdownTimer(
    millisInFuture: Long,
    private val activity: StatusActivity
) : CountDownTimer(millisInFuture, 10) {

    override fun onFinish() {
        activity.binding.textViewRemainingTime.setText(TimeFormatUtils.formatTime(0L))
        activity.binding.progressBarRemainingTime.setProgress(0)
        // With max at zero, the bar stays empty until a new max is set.
        activity.binding.progressBarRemainingTime.setMax(0)
    }

    override fun onTick(millisUntilFinished: Long) {
        activity.binding.textViewRemainingTime.setText(TimeFormatUtils.formatTime(millisUntilFinished))
        // The bar fills as time runs out: with a max of 6000 and 2500 ms left, progress is 3500.
        activity.binding.progressBarRemainingTime.setProgress(activity.binding.progressBarRemainingTime.max - (millisUntilFinished.toInt()))
    }
}
