/*
 * Writes template plus the formatted remaining time into a label every 10 ms, and optionally fills
 * a ProgressBar; finishing shows zero and clears the bar.
 */
package app.status.ui

import android.os.CountDownTimer
import android.widget.ProgressBar
import android.widget.TextView
import app.device3.TimeFormatUtils

class LabelCountdownTimer(
    millisInFuture: Long,
    private val label: TextView,
    private val template: String,
    private val progressBar: ProgressBar?
) : CountDownTimer(millisInFuture, 10) {

    override fun onFinish() {
        val timeStr = TimeFormatUtils.formatTime(0L)
        label.text = template + timeStr
        progressBar?.progress = 0
        progressBar?.max = 0
    }

    override fun onTick(millisUntilFinished: Long) {
        label.text = template + TimeFormatUtils.formatTime(millisUntilFinished)
        // Progress is max minus remaining, so max 6000 with 2500 ms left gives 3500.
        progressBar?.progress = progressBar!!.max - (millisUntilFinished.toInt())
    }
}
