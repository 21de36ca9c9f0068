package app.device.command

import app.base2.BaseHandler
import app.device.PluginMarker
import app.device.command2.DeviceCommand
import app.device.sync.SyncTime
import app.device2.BaseDevice
import app.ipc.CommonUtils
import app.protocol.MessageCode
import app.protocol.ResponseObject
import app.protocol.TagId
import app.state.FlagHolder
import app.stub.EmptyDeviceEvent
import app.widget.CommonUtils.findBoxedLong
import app.widget.CommonUtils.findStringValue
import ble.BleConnectionManager
import events.AckSender
import events.AppEvents
import events.BatteryEvent
import events.DeviceEvent
import events.FirmwareVersionEvent
import events.MenuValueCommand
import events.ModEvent
import events.ModCommandEvent
import events.PinStatusEvent
import events.StatusEvent
import events.WifiCommandEvent
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.io.ByteArrayOutputStream

/**
 * The command layer of a BLE device: encodes the events posted to the device to the wire format
 * of app.protocol (MessageCode, TagId, command.CommandBuilder), writes them through the device's
 * BleConnectionManager, and decodes what the device answers into events on AppEvents.
 * Mode events join by getting a branch in [encode].
 */
class CommandDispatcher(val device: BaseDevice, private val connection: BleConnectionManager? = null) : CommandHandler {

    private val link: BleConnectionManager
        get() = connection ?: device.connection

    /** Chunks of the response being received (each notification starts with its chunk index). */
    private val pending = ByteArrayOutputStream()
    private var nextChunk = 0

    override fun send(data: ByteArray) {
        link.sendData(data)
    }

    override fun flushMessages(): Deferred<Unit> = GlobalScope.async { link.sendDataNow(ByteArray(0)) }

    override fun postEvent(event: DeviceEvent) {
        when (event) {
            is SyncTime -> DeviceCommand(device, SET_TIME).send(event)
            else -> encode(event)?.let { send(it) }
        }
        AppEvents.post(event)
    }

    /** The wire form of [event], or null for an event the device is not sent. */
    fun encode(event: DeviceEvent): ByteArray? = when (event) {
        // PIN status request
        is EmptyDeviceEvent -> CommonUtils.createEncoder(MessageCode.COMMAND_PAIRING)
            .also { CommonUtils.writeLong(it, TagId.TAG_OPERATION_CODE, 0L) }.build(false)
        // device info request (firmware version, battery)
        is BaseHandler -> CommonUtils.createEncoder(MessageCode.COMMAND_DEVICE_INFO).build(false)
        // status request: the job running on the device
        is PluginMarker -> CommonUtils.createEncoder(MessageCode.COMMAND_GET_CURRENT_JOB_INFO).build(false)
        // LED blink switch
        is FlagHolder -> CommonUtils.createEncoder(MessageCode.COMMAND_LED_ON_OFF)
            .also { CommonUtils.writeLong(it, TagId.TAG_OPERATION_CODE, if (event.flag) 1L else 0L) }.build(false)
        is ModEvent -> CommonUtils.createEncoder(if (event.enabled) MessageCode.COMMAND_SHUTTER_PIN_ON else MessageCode.COMMAND_SHUTTER_PIN_OFF)
            .also { CommonUtils.writeLong(it, TagId.TAG_MOD, event.modId) }.build(false)
        else -> null
    }

    override fun receive(data: ByteArray) {
        if (data.isEmpty()) return
        val index = data[0].toInt() and 0xff
        val starts = index == 0 && data.size > 1 && MessageCode.values().any { it.code == (data[1].toLong() and 0xff) }
        if (!starts && (pending.size() == 0 || index != nextChunk)) {
            // Not a chunk of a frame (e.g. the raw replies of a Splash): the device reads the bytes itself
            pending.reset()
            device.handleResponse(data, ResponseObject())
            return
        }
        if (starts) pending.reset()
        nextChunk = index + 1
        pending.write(data, 1, data.size - 1)
        val frame = pending.toByteArray()
        val size = ResponseObject.frameSize(frame)
        if (size < 0 || frame.size < size) return
        pending.reset()
        val response = ResponseObject.parse(frame.copyOf(size)) ?: return
        device.handleResponse(frame.copyOf(size), response)
    }

    /** Turns a decoded response into the events the screens wait for. */
    fun dispatchResponse(response: ResponseObject) {
        when (response.code) {
            MessageCode.RESPONSE_DEVICE_INFO.code -> {
                updateBattery(response)
                findBoxedLong(response, TagId.TAG_VERSION)?.let {
                    device.protocolVersion = it.toInt()
                    AppEvents.post(FirmwareVersionEvent(device, it.toInt()))
                }
            }
            MessageCode.NOTIFICATION_DEVICE_STATUS.code -> updateBattery(response)
            // the reply to the PIN-status request carries TAG_IS_LOCKED; any other ack is a plain one
            MessageCode.RESPONSE_MESSAGE_ACK.code -> AppEvents.post(
                findBoxedLong(response, TagId.TAG_IS_LOCKED)?.let { PinStatusEvent(device, it.toInt()) } ?: AckSender()
            )
            MessageCode.RESPONSE_GET_MENU_VALUE.code -> findBoxedLong(response, TagId.TAG_MENU_VALUE)?.let {
                AppEvents.post(MenuValueCommand(it))
            }
            MessageCode.RESPONSE_CURRENT_JOB_INFO.code -> {
                val mod = findBoxedLong(response, TagId.TAG_MOD)
                AppEvents.post(StatusEvent(
                    device,
                    mod == null || findBoxedLong(response, TagId.TAG_IS_DONE) == 1L,
                    mod ?: -1L,
                    findBoxedLong(response, TagId.TAG_IS_SCENARIO_ACTIVE) == 1L,
                    findBoxedLong(response, TagId.TAG_REMAINING_TIME) ?: 0L
                ))
            }
            MessageCode.RESPONSE_GET_WIFI_AP_INFO.code -> AppEvents.post(WifiCommandEvent(
                findStringValue(response, TagId.TAG_WIFI_SSID).orEmpty(),
                findStringValue(response, TagId.TAG_WIFI_PASSWORD).orEmpty()
            ))
            MessageCode.RESPONSE_START_WIFI.code -> AppEvents.post(ModCommandEvent(device))
        }
    }

    private fun updateBattery(response: ResponseObject) {
        val level = findBoxedLong(response, TagId.TAG_BATTERY_LEVEL) ?: return
        device.batteryLevel = level.toInt()
        device.isCharging = findBoxedLong(response, TagId.TAG_IS_CHARGING) == 1L
        AppEvents.post(BatteryEvent(device, device.batteryLevel, device.isCharging))
    }

    companion object {
        /** DeviceCommand's type for the clock sync encoder. */
        private const val SET_TIME = 27
    }
}
