package app.unlock

import app.event.DeviceEvent

/**
 * Carries the unlock code as a device event.
 */
class UnlockCode(
    val unLockCode: String,
) : DeviceEvent
