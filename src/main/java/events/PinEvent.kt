package events

/**
 * The device PIN typed on PinActivity: [set] false unlocks a device that reported a PIN
 * (COMMAND_PAIRING operation 1, answered with TAG_IS_LOCKED as a PinStatusEvent), [set] true makes
 * [pin] the device's new PIN (operation 2, answered with an ack).
 */
class PinEvent(val pin: String, val set: Boolean) : DeviceEvent
