/*
 * Declares a DeviceEvent implementation with no members or behaviour of its own.
 */
package app.placeholder

import events.DeviceEvent

class NoOpAction: DeviceEvent
