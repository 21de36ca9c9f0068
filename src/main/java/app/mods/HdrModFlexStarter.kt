/*
 * Suspending callable that runs the HDR activity's camera readiness check and submits the HDR
 * request from the stored timestamps, segments and time bounds only when that check returns true.
 */
package app.mods

import com.telvotro.mobile.mods.HDRModActivity

internal class HdrModFlexStarter(
    private val activity: HDRModActivity,
    private val startTime: Long,
    private val endTime: Long,
    private val timestamps: LongArray,
    private val segments: List<LongArray>,
) {
    suspend operator fun invoke() {
        if (activity.checkIsCameraReady(8L, 0, exposure = startTime, expectedInterval = endTime)) {
            activity.submitHdrRequest(timestamps, segments, startTime, endTime)
        }
    }
}
