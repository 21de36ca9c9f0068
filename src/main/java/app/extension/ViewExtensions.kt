/*
 * Wraps a click action in a throttle timed by the elapsed-realtime clock.
 */
package app.extension

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores further clicks arriving within [interval] ms of the last handled
 * one, so a double tap does not run the action twice.
 */
fun View.setOnSingleClickListener(interval: Long = 1000L, action: (View) -> Unit) {
    // Each listener captures its own copy, so each view throttles on its own.
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= interval) {
            lastClick = now
            action(it)
        }
    }
}
