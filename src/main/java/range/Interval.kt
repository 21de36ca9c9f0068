/*
 * Carries a start time and an end time in milliseconds with a count, as a DeviceEvent.
 */
package range

import events.DeviceEvent

class Interval(
        val startMillis: Long,
        val endMillis: Long,
        val count: Int
) : DeviceEvent
