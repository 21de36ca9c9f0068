/*
 * A DeviceEvent that carries a single boolean flag.
 */
package app.state

import events.DeviceEvent

class FlagHolder(val flag: Boolean) : DeviceEvent
