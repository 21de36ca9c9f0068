/*
 * Wraps a single Long so it can be posted as a DeviceEvent.
 */
package app.model2

import events.DeviceEvent

class LongValue(val value: Long): DeviceEvent
