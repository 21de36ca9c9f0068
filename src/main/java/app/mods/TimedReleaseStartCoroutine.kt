/*
 * Checks camera readiness for the timed release activity and, only if the check passes, starts the
 * timed release with the same arguments in either branch.
 */
package app.mods

import com.telvotro.mobile.mods.TimedReleaseAndSelfTimerModActivity

suspend fun TimedReleaseAndSelfTimerModActivity.TimedReleaseStartCoroutine(
    startAction: Boolean,
    timer: Long,
    cameraDelayLength: Long
) {
    // When false, it passes timer narrowed to Int as the second argument; when true, it passes 1
    // there and timer as a third argument.
    if (!startAction) {
        val isCameraReady: Boolean =
            checkIsCameraReady(
                3,
                timer.toInt()
            )
        if (!isCameraReady) return
        startTimedRelease(
            cameraDelayLength,
            timer,
            startAction
        )
    } else {
        val isCameraReady: Boolean =
            checkIsCameraReady(
                3,
                1,
                timer
            )
        if (!isCameraReady) return
        startTimedRelease(
            cameraDelayLength,
            timer,
            startAction
        )
    }
}
