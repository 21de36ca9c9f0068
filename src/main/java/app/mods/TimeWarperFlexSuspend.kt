/*
 * Runs a readiness check on the time warper activity and calls startSequence only when the check
 * returns true; a false result ends invoke with no further action. The id passed to the check,
 * 14L, is the same value as modId in TimeWarperModInfo. isOrbVerSelected picks between the two
 * argument shapes of the check and is also passed to startSequence.
 */
package app.mods

import com.telvotro.mobile.mods.TimeWarperModActivity
import kotlinx.coroutines.CoroutineScope

class TimeWarperFlexSuspend(
    val isOrbVerSelected: Boolean,
    val activity: TimeWarperModActivity,
    val beginServerFrame: Long,
    val endServerFrame: Long,
    val intervalSeconds: Long,
    val exposureSeconds: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val isReady = if (isOrbVerSelected) {
            activity.checkIsCameraReady(
                14L,
                1,
                beginServerFrame,
                endServerFrame,
                intervalSeconds
            )
        } else {
            // the third parameter is left at its default value
            activity.checkIsCameraReady(
                14L,
                beginServerFrame.toInt(),
                exposure = endServerFrame,
                expectedInterval = intervalSeconds
            )
        }
        if (isReady) {
            // Unlike the storm lapse call, this one takes no duration argument.
            activity.startSequence(
                beginServerFrame,
                endServerFrame,
                exposureSeconds,
                isOrbVerSelected,
                intervalSeconds
            )
        }

    }
}
