package app.device.command2

import app.device.event.DeviceEvent

/**
 * @property enabled [Boolean]
 */
class Flag(val enabled: Boolean) : DeviceEvent
