/*
 * Time window, duration, delay and interval for a device event, in milliseconds.
 */
package app.model

import events.DeviceEvent

class TimedSettings(
    val startMillis: Long,
    val endMillis: Long,
    val durationMillis: Long,
    val delayMillis: Long = 0,
    val intervalMillis: Long = 1,
    val enabled: Boolean = true
) : DeviceEvent
