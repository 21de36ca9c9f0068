/*
 * Runs a readiness check on the storm lapse activity and calls startSequence only if that check
 * returns true; otherwise invoke returns without doing anything more. isOrbVerSelected picks the
 * shape of the check's arguments and is also passed on to startSequence, together with the
 * duration.
 */
package app.mods

import com.telvotro.mobile.mods.StormLapseModActivity
import kotlinx.coroutines.CoroutineScope

class StormLapseFlexSuspend(
    val isOrbVerSelected: Boolean,
    val activity: StormLapseModActivity,
    val beginServerFrame: Long,
    val endServerFrame: Long,
    val intervalSeconds: Long,
    val exposureSeconds: Long,
    val durationSeconds: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With the flag set, the second argument is fixed at 1; otherwise beginServerFrame,
        // narrowed with toInt(), fills that slot.
        val isReady = if (isOrbVerSelected) {
            activity.checkIsCameraReady(13L, 1, beginServerFrame, endServerFrame, intervalSeconds)
        } else {
            // the third parameter is left at its default value
            activity.checkIsCameraReady(
                13L,
                beginServerFrame.toInt(),
                exposure = endServerFrame,
                expectedInterval = intervalSeconds
            )
        }
        if (isReady) {
            activity.startSequence(
                beginServerFrame,
                endServerFrame,
                exposureSeconds,
                durationSeconds,
                isOrbVerSelected,
                intervalSeconds
            )
        }

    }
}
