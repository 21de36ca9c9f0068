package events

import app.device2.BaseDevice

/** A Splash (or the dongle) answered the session start; [code] is its protocol version. */
class DropSender(val device: BaseDevice, val code: Int) : AppEvent

/** A Splash finished the clock sync and is ready. */
class ResetSender(val device: BaseDevice) : AppEvent
