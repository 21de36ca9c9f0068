package app.mods

import com.telvotro.mobile.mods.PressAndHoldModActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class PressAndHoldStartContinuation(
    private val scope: CoroutineScope,
    private val activity: PressAndHoldModActivity,
) : suspend (CoroutineScope) -> Unit {
    /** The launch block of a press on a Flex: runs [start]. */
    override suspend fun invoke(p1: CoroutineScope) = start()

    /**
     * Cancels the scope only when checkIsCameraReady with id 37 succeeds, then starts holding.
     */
    suspend fun start() {
        if (activity.checkIsCameraReady(37L, 1)) {
            scope.cancel()
            activity.startHolding()
        }
    }
}
