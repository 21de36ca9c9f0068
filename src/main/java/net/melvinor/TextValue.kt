package net.melvinor

import device.DeviceEvent

/**
 * Carries a single text string as a DeviceEvent.
 */
class TextValue(val text: String) : DeviceEvent
