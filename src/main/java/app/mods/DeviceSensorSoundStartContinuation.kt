/*
 * Starts sound capture for id 11 only once the camera check passes; delay serves both as the
 * expected interval of the check and as the last argument of the request.
 */
package app.mods

import com.telvotro.mobile.mods.DeviceSensorSoundModActivity

class DeviceSensorSoundStartContinuation(
    private val activity: DeviceSensorSoundModActivity,
    private val delay: Long,
    private val sensitivity: Long,
    private val mode: Long,
    private val startTime: Long,
    private val endTime: Long,
) {
    suspend fun start() {
        if (activity.checkIsCameraReady(11L, 0, expectedInterval = delay)) {
            activity.submitSoundRequest(sensitivity, mode, startTime, endTime, delay)
        }
    }
}
