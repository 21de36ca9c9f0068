package app.mods

import com.telvotro.mobile.mods.RoadlapseModActivity

class RoadlapseStartContinuation(
    private val activity: RoadlapseModActivity,
    private val distance: Long,
    private val interval: Long,
) {
    suspend fun start() {
        // The status screen opens only when checkIsCameraReady succeeds, and it receives distance and
        // interval unchanged.
        if (activity.checkIsCameraReady(46L, 0)) {
            activity.openStatusScreen(distance, interval)
        }
    }
}
