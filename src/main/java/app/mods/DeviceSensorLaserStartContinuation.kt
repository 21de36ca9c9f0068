/*
 * Runs the laser start only once the activity reports the camera ready for id 12; if the check
 * fails, no command is sent.
 */
package app.mods

import com.telvotro.mobile.mods.DeviceSensorLaserModActivity

class DeviceSensorLaserStartContinuation(
    private val activity: DeviceSensorLaserModActivity,
    private val delay: Long,
    private val interval: Long,
    private val lowerBound: Long,
    private val upperBound: Long,
    private val step: Long,
    private val count: Long,
) {
    suspend fun start() {
        if (activity.checkIsCameraReady(12L, 0, exposure = delay, expectedInterval = interval)) {
            // Arguments go in a different order from the constructor: the bounds first, then
            // delay, step, count and interval.
            activity.sendLaserCommand(lowerBound, upperBound, delay, step, count, interval)
        }
    }
}
