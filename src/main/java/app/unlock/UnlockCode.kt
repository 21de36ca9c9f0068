/*
 * Device event carrying a single unlock code string.
 */
package app.unlock

import events.DeviceEvent

class UnlockCode(
    val unLockCode: String,
) : DeviceEvent
