package app.mods

import com.telvotro.mobile.mods.PressAndLockModActivity

class PressAndLockStartContinuation(
    private val activity: PressAndLockModActivity,
) {
    suspend fun start() {
        // Progress mode is applied only after mod 17 starts successfully.
        if (activity.sendModStart(17L, 1)) {
            activity.applyProgressMode()
        }
    }
}
