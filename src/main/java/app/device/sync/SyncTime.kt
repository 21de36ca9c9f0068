package app.device.sync

import app.device.event.DeviceEvent

/**
 * @property jobIndex [Long]
 * @property mobileAppTime [Long]
 */
class SyncTime(val jobIndex: Long, val mobileAppTime: Long) :
    DeviceEvent
