/*
 * A device event holding an enabled flag, optional minimum and maximum, and a clamped flag.
 */
package model

import events.DeviceEvent

class Range(
	val enabled: Boolean,
	val minimum: Double?,
	val maximum: Double?,
	val clamped: Boolean = false,
) : DeviceEvent
