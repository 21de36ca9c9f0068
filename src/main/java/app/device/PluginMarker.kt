/*
 * Empty marker class that implements DeviceEvent and carries no data.
 */
package app.device

import events.DeviceEvent

class PluginMarker : DeviceEvent
