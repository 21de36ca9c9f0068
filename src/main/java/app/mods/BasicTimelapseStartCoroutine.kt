/*
 * Checks camera readiness for the timelapse activity and sends the timelapse command only if the
 * check passes. Both branches pass the same arguments to sendTimelapseCommand.
 */
package app.mods

import com.telvotro.mobile.mods.BasicTimelapseModActivity

suspend fun BasicTimelapseModActivity.BasicTimelapseStartCoroutine(
    startAction: Boolean,
    timelapseNumberOfPictures: Long,
    timelapseDelay: Long,
    timelapseInterval: Long,
    timelapseExposure: Long
) {
    // The branches differ only in the readiness check. When false, it narrows the picture count
    // with toInt as the second argument and passes the delay as exposure; when true, it passes 1
    // there and moves count and delay to later positions.
    if (!startAction) {
        val isCameraReady: Boolean =
            checkIsCameraReady(
                4,
                timelapseNumberOfPictures.toInt(),
                exposure = timelapseDelay,
                expectedInterval = timelapseInterval
            )
        if (!isCameraReady) return
        sendTimelapseCommand(
            timelapseNumberOfPictures,
            timelapseDelay,
            timelapseExposure,
            startAction,
            timelapseInterval
        )
    } else {
        val isCameraReady: Boolean =
            checkIsCameraReady(
                4,
                1,
                timelapseNumberOfPictures,
                timelapseDelay,
                timelapseInterval
            )
        if (!isCameraReady) return
        sendTimelapseCommand(
            timelapseNumberOfPictures,
            timelapseDelay,
            timelapseExposure,
            startAction,
            timelapseInterval
        )
    }
}
