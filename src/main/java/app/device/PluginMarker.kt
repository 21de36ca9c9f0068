package app.device

import event.DeviceEvent

/**
 * Carries no state; only its type marks the device event.
 */
class PluginMarker : DeviceEvent
