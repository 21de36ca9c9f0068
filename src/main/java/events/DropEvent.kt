package events

import app.device2.BaseDevice

/** A session with [device] began: [code] is a Splash's protocol version (its DVN reply), 0 for the dongle. */
class DropEvent(val device: BaseDevice, val code: Int) : AppEvent
