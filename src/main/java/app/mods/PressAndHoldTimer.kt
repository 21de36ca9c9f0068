/*
 * Count-up display built on a CountDownTimer. Every 10 ms it writes the elapsed time, 999999999
 * minus the remaining millis, into subtitleText, so 999998499 remaining shows 1500 ms.
 */
package app.mods

import android.os.CountDownTimer
import app.device3.TimeFormatUtils
import app.ui.binding.ProgressItemBinding2
import com.telvotro.mobile.mods.PressAndHoldModActivity

class PressAndHoldTimer(private val activity: PressAndHoldModActivity) :
    CountDownTimer(999999999, 10) {

        override fun onTick(millisUntilFinished: Long) {
            val binding: ProgressItemBinding2 = activity.binding as ProgressItemBinding2
            binding.subtitleText.setText(TimeFormatUtils.formatTimeTrimmed(999999999 - millisUntilFinished))
        }

        override fun onFinish() {
        }
}
