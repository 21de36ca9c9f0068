package app.model2

import app.protocol.DeviceEvent

/**
 * Wraps a single Long so it can be posted as a DeviceEvent.
 */
class LongValue(val value: Long): DeviceEvent
