package app.settings

import events.DeviceEvent

/**
 * Renames the device (COMMAND_DEVICE_NAME): [operation] 0 sets [name], 1 (sent with an empty name)
 * goes back to the default name.
 */
class DeviceNameEvent(val operation: Long, val name: String) : DeviceEvent
