package app.placeholder

import app.event.DeviceEvent

/**
 * Carries no data and does not override equals, so each instance is distinct.
 */
class NoOpAction: DeviceEvent
