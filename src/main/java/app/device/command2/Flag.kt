package app.device.command2

import events.DeviceEvent

/**
 * @property enabled [Boolean]
 */
class Flag(val enabled: Boolean) : DeviceEvent
