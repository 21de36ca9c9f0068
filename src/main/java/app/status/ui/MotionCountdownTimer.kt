package app.status.ui

import android.os.CountDownTimer
import com.telvotro.mobile.status.StatusMotionActivity

class MotionCountdownTimer(
    millisInFuture: Long,
    private val activity: StatusMotionActivity
) : CountDownTimer(millisInFuture, 10) {

    override fun onFinish() {
        activity.adapter?.let {
            // On finish, row 1 shows the configured delay again. sessionConfig must be non-null
            // here.
            it.updateValue(1, StatusMotionActivity.sessionConfig!!.delay.toString())
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // Row 1 gets raw remaining milliseconds, not formatted time.
        activity.adapter?.updateValue(1, millisUntilFinished.toString())
    }
}
