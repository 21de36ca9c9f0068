package app.base2

import app.device3.DeviceEvent

/**
 * Implements DeviceEvent and adds no members of its own.
 */
class BaseHandler : DeviceEvent
