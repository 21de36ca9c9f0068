/*
 * Declares BaseHandler as a DeviceEvent implementation with no members of its own.
 */
package app.base2

import events.DeviceEvent

class BaseHandler : DeviceEvent
