package placeholder

import event.DeviceEvent

/**
 * Empty DeviceEvent implementation that adds no members of its own.
 */
class NoOpImpl : DeviceEvent
{
}
