package app.stub

import events.DeviceEvent

/** Asks the device to reset all its settings (COMMAND_RESET_FLEX); the device answers with an ack. */
class StubWeListener : DeviceEvent
