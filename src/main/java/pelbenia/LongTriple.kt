/*
 * Device event carrying three Long values with no further behaviour.
 */
package pelbenia

import events.DeviceEvent

class LongTriple(val first: Long, val second: Long, val third: Long) :
    DeviceEvent
