/*
 * An empty class whose only role is to be a DeviceEvent.
 */
package placeholder

import events.DeviceEvent

class NoOpImpl : DeviceEvent
{
}
