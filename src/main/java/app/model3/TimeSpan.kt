/*
 * A DeviceEvent that carries a start and end time in milliseconds.
 */
package app.model3

import events.DeviceEvent

class TimeSpan(val startMillis : Long, val endMillis : Long) : DeviceEvent {

}
