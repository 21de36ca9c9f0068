/*
 * Starts a lightning capture only after the activity confirms the camera is ready for id 10, then
 * submits the request with every constructor value except the activity.
 */
package app.mods

import com.telvotro.mobile.mods.DeviceSensorLightningModActivity

class DeviceSensorLightningStartContinuation(
    private val singleShot: Boolean,
    private val activity: DeviceSensorLightningModActivity,
    private val frameCount: Long,
    private val interval: Long,
    private val startTime: Long,
    private val endTime: Long,
) {
    suspend fun start() {
        // Single shot passes 1 as the second argument and frameCount as the third; otherwise
        // frameCount itself, converted to Int, goes second.
        val isSubscribed = if (singleShot) {
            activity.checkIsCameraReady(10L, 1, frameCount, expectedInterval = interval)
        } else {
            activity.checkIsCameraReady(10L, frameCount.toInt(), expectedInterval = interval)
        }
        if (isSubscribed) {
            activity.submitLightningRequest(startTime, frameCount, endTime, singleShot, interval)
        }
    }
}
