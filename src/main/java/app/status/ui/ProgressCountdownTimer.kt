/*
 * Sets circularProgressBarHdr to the elapsed milliseconds every 10 ms, and back to zero on finish.
 */
package app.status.ui

import android.os.CountDownTimer
import com.telvotro.mobile.status.StatusActivity

class ProgressCountdownTimer(
    private val millisInFuture: Long,
    private val activity: StatusActivity
) : CountDownTimer(millisInFuture, 10) {

    override fun onFinish() {
        activity.binding.circularProgressBarHdr.progress = 0.0f
    }

    override fun onTick(millisUntilFinished: Long) {
        // Elapsed is total minus remaining: 10000 total with 4000 left gives 6000.
        activity.binding.circularProgressBarHdr.progress = (millisInFuture - millisUntilFinished).toFloat()
    }
}
