/*
 * Displays elapsed time counting up from baseTime, driven by a very long 10 ms countdown.
 */
package app.status.ui

import android.os.CountDownTimer
import app.device3.TimeFormatUtils
import com.telvotro.mobile.status.StatusActivity

class ElapsedTimer(
    private val activity: StatusActivity,
    private val baseTime: Long
) : CountDownTimer(999999999L, 10) {

    override fun onFinish() {
        // no-op
    }

    override fun onTick(millis: Long) {
        // With baseTime 5000 and 1000 ms gone, this shows 6000.
        activity.binding.textViewElapsedTime.text =
            TimeFormatUtils.formatTime(999999999 - millis + baseTime)
    }
}
