/*
 * Progress callback that ignores its argument; once the bar reads 100 it detaches the listener,
 * then resets progress to 0.
 */
package app.device3

import com.mikhaellopez.circularprogressbar.CircularProgressBar

class CircularProgressReset(val progressBar: CircularProgressBar) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        if (progressBar.progress == 100f) {
            progressBar.onProgressChangeListener = null
            progressBar.progress = 0f
        }
    }
}
