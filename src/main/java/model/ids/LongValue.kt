/*
 * Wraps a single Long so it can be passed wherever a DeviceEvent is expected.
 */
package model.ids

import events.DeviceEvent

class LongValue(val value: Long) : DeviceEvent
