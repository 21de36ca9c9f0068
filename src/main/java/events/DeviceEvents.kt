package events

import app.device2.BaseDevice

/** The BLE link of [device] came up (after service discovery) or went down. */
class ConnectionStatusEvent(val device: BaseDevice, val connected: Boolean) : AppEvent

/** RESPONSE_DEVICE_INFO: the firmware version (TAG_VERSION) the device reported. */
class FirmwareVersionEvent(val device: BaseDevice, val version: Int) : AppEvent

/** Reply to the PIN-status request: 0 when the device is not locked by a PIN. */
class PinStatusEvent(val device: BaseDevice, val status: Int) : AppEvent

/** Battery level and charging state from RESPONSE_DEVICE_INFO / NOTIFICATION_DEVICE_STATUS. */
class BatteryEvent(val device: BaseDevice, val level: Int, val charging: Boolean) : AppEvent

/**
 * RESPONSE_CURRENT_JOB_INFO: [isStart] when no job runs on the device; otherwise [commandId] is the
 * running job's mod and [hasScenario]/[scenarioDuration] describe a running scenario.
 */
class StatusEvent(
    val device: BaseDevice,
    val isStart: Boolean,
    val commandId: Long,
    val hasScenario: Boolean,
    val scenarioDuration: Long
) : AppEvent

/** GPS of the phone became available (or not) for the device. */
class GpsEvent(val device: BaseDevice?, val enabled: Boolean) : AppEvent

/** RESPONSE_GET_WIFI_AP_INFO: the access point of a Flex. */
class WifiCommandEvent(val ssid: String, val password: String) : AppEvent

/** RESPONSE_START_WIFI: the Flex started its access point. */
class ModCommandEvent(val device: BaseDevice) : AppEvent

/** Press ([enabled]) or release of the shutter for mod [modId]: COMMAND_SHUTTER_PIN_ON / _OFF. */
class ModEvent(val modId: Long, val enabled: Boolean) : DeviceEvent

/** NOTIFICATION_CAMERA_STATUS of a Flex: its camera is connected ([enabled]) with battery [level]. */
class FlexStateChanged(val enabled: Boolean, val level: Int) : AppEvent
