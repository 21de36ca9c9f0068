/*
 * Suspending callable for HDR timelapse that runs the activity's readiness check and submits the
 * timelapse request, adding the stored interval, only when that check returns true; otherwise
 * invoke does nothing.
 */
package app.mods

import com.telvotro.mobile.mods.HDRTimelapseModActivity

internal class HdrTimelapseFlexStarter(
    private val activity: HDRTimelapseModActivity,
    private val startTime: Long,
    private val endTime: Long,
    private val timestamps: LongArray,
    private val segments: List<LongArray>,
    private val interval: Long,
) {
    suspend operator fun invoke() {
        // The first argument 7L equals HdrTimelapseMod's modId.
        if (activity.checkIsCameraReady(7L, 0, exposure = startTime, expectedInterval = endTime)) {
            activity.submitHdrTimelapseRequest(timestamps, segments, startTime, interval, endTime)
        }
    }
}
