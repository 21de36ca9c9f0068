/*
 * Second device event type with the same three Long fields.
 */
package pelbenia

import events.DeviceEvent

class LongTripleAlt(val first: Long, val second: Long, val third: Long) :
    DeviceEvent
