package app.progress

import android.animation.ValueAnimator
import com.mikhaellopez.circularprogressbar.CircularProgressBar

/**
 * Listener for progress bar animator
 * @param progressBar The progress bar
 */
class ProgressAnimatorListener(val progressBar: CircularProgressBar) :
    ValueAnimator.AnimatorUpdateListener {
    /**
     * Change progress bar values, when the progress animation may be update
     * @param animation:  The value animator
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Any animated value that is not a Float ends this update without touching the bar.
        val progress = animation.animatedValue as? Float ?: return

        val floatProgress = progress.toFloat()
        if (progressBar.indeterminateMode) {
            CircularProgressBar.b(progressBar, floatProgress)
        } else {
            progressBar.progress = floatProgress
        }

        if (progressBar.indeterminateMode) {
            // The angle is progress mapped onto a full turn. For example, 25 gives 90, which is
            // added to or subtracted from 270 depending on the check.
            val angle = (360 * floatProgress / 100)
            CircularProgressBar.c(progressBar,270f + if (progressBar.e(progressBar.N)) {
                angle
            } else {
                -angle
            })
        }
    }
}
