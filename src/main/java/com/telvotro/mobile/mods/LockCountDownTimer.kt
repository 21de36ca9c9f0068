/*
 * Ticks every 10 ms and shows 999999999 minus the remaining milliseconds in the activity's
 * subtitle, which is the elapsed time when the timer is built with that length; finishing does
 * nothing.
 */
package com.telvotro.mobile.mods

import android.os.CountDownTimer
import app.device3.TimeFormatUtils

class LockCountDownTimer(lockLengthMillis: Long, private val activity: PressAndLockModActivity) :
    CountDownTimer(lockLengthMillis, 10) {

    override fun onTick(millisUntilFinished: Long) {
        activity.binding.subtitleText.text =
            TimeFormatUtils.formatTimeTrimmed(999999999 - millisUntilFinished)
    }

    override fun onFinish() {
    }
}
