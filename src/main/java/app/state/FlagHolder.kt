package app.state

import app.device.DeviceEvent

/**
 * Carries a single boolean as a device event, with no other payload.
 */
class FlagHolder(val flag: Boolean) : DeviceEvent
