package app.stub

import app.device3.DeviceEvent

/**
 * Empty implementation of [DeviceEvent]
 */
class EmptyDeviceEvent : DeviceEvent
