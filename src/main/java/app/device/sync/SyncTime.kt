package app.device.sync

import events.DeviceEvent

/**
 * @property jobIndex [Long]
 * @property mobileAppTime [Long]
 */
class SyncTime(val jobIndex: Long, val mobileAppTime: Long) :
    DeviceEvent
