package app.mods

import com.telvotro.mobile.mods.PressAndHoldModActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class PressAndHoldStartContinuation(
    private val scope: CoroutineScope,
    private val activity: PressAndHoldModActivity,
) {
    /**
     * Cancels the scope only when sendModStart with id 37 succeeds, then starts holding.
     */
    suspend fun start() {
        if (activity.sendModStart(37L, 1)) {
            scope.cancel()
            activity.startHolding()
        }
    }
}
