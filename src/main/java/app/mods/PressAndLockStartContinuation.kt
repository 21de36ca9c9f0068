package app.mods

import com.telvotro.mobile.mods.PressAndLockModActivity
import kotlinx.coroutines.CoroutineScope

class PressAndLockStartContinuation(
    private val activity: PressAndLockModActivity,
) : suspend (CoroutineScope) -> Unit {
    /** The launch block of a press on a Flex: runs [start]. */
    override suspend fun invoke(p1: CoroutineScope) = start()

    suspend fun start() {
        // Progress mode is applied only after mod 17 starts successfully.
        if (activity.checkIsCameraReady(17L, 1)) {
            activity.applyProgressMode()
        }
    }
}
