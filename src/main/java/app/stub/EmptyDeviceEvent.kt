package app.stub

import events.DeviceEvent

/**
 * Empty implementation of [DeviceEvent]
 */
class EmptyDeviceEvent : DeviceEvent
