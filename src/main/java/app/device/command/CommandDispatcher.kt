/*
 * Outbound, postEvent encodes an event, writes the bytes through the link and then posts the same
 * event on AppEvents; clock sync alone goes through DeviceCommand instead of encode. Inbound,
 * receive joins BLE notifications into one frame by their leading chunk index and hands the frame
 * with its parsed ResponseObject to the device, and dispatchResponse turns a response into the
 * events the screens observe. pending and nextChunk carry a half-received frame from one receive
 * call to the next, so notifications must arrive in order. protocolVersion, stored on the device
 * when device info arrives, decides the DFU command encode builds.
 */
package app.device.command

import app.base2.BaseHandler
import app.device.PluginMarker
import app.device.command2.DeviceCommand
import app.device.sync.SyncTime
import app.device2.BaseDevice
import app.flex.SmartDevice
import app.flex.SplashDevice
import app.placeholder.NoOpAction
import app.ipc.CommonUtils
import app.protocol.MessageCode
import app.protocol.ResponseObject
import app.protocol.TagId
import app.state.FlagHolder
import app.stub.EmptyDeviceEvent
import app.widget.CommonUtils.findBoxedLong
import app.widget.CommonUtils.findStringValue
import app.codec.MediaHelper
import app.hdr.HdrSettings
import app.model.TimedSettings
import app.model2.LongValue as MenuLongValue
import app.model3.TimeSpan
import app.viewutils.ViewUtilsBase
import app.flex.transfer.FileChunk
import app.device.command2.Flag
import app.settings.DeviceNameEvent
import app.stub.StubWeListener
import app.unlock.UnlockCode
import pelbenia.LongTriple
import pelbenia.LongTripleAlt
import placeholder.NoOpImpl
import encoding.DefinitionEncoder
import events.ExposureCommand
import events.ModRequest
import events.SensorCommand
import events.WarpCommand
import events.HolyGrailMiopsEvent
import events.MiteVelEvent
import model.Range
import model.ids.LongValue
import model.settings.DeviceSettings
import net.melvinor.TextValue
import protocol.ModeParameters
import ble.BleConnectionManager
import events.AckSender
import events.AppEvents
import events.BatteryEvent
import events.DeviceEvent
import events.FirmwareVersionEvent
import events.FlexStateChanged
import events.MenuValueCommand
import events.MenuUpdateEvent
import events.ModEvent
import events.ModCommandEvent
import events.PinStatusEvent
import events.PinEvent
import events.StatusEvent
import events.WifiCommandEvent
import events.decodeJobEvent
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

    /**
     * The connection given to the constructor wins, else the device's own; the getter runs on each
     * use, so a connection the device replaces later is picked up.
     */
    private val link: BleConnectionManager
        get() = connection ?: device.connection

    /** Chunks of the response being received (each notification starts with its chunk index). */
    private val pending = ByteArrayOutputStream()
    /**
     * Index the next notification must carry to extend the frame in pending: one past the last
     * accepted chunk.
     */
    private var nextChunk = 0

    override fun send(data: ByteArray) {
        link.sendData(data)
    }

    /**
     * Sends an empty array through sendDataNow in a GlobalScope coroutine, so the caller gets a
     * Deferred to await and the write isn't tied to any screen's lifecycle.
     */
    override fun flushMessages(): Deferred<Unit> = GlobalScope.async { link.sendDataNow(ByteArray(0)) }

    override fun postEvent(event: DeviceEvent) {
        // SyncTime skips encode and goes through DeviceCommand with type SET_TIME; for any other
        // event, a null from encode means nothing is written.
        when (event) {
            is SyncTime -> DeviceCommand(device, SET_TIME).send(event)
            else -> encode(event)?.let { send(it) }
        }
        // Posted whether or not bytes were written, so screens on AppEvents see every event handed
        // here, including ones the device is never sent.
        AppEvents.post(event)
    }

    /** The wire form of [event], or null for an event the device is not sent. */
    fun encode(event: DeviceEvent): ByteArray? = when (event) {
        // PIN status request
        is EmptyDeviceEvent -> CommonUtils.createEncoder(MessageCode.COMMAND_PAIRING)
            .also { CommonUtils.writeLong(it, TagId.TAG_OPERATION_CODE, 0L) }.build(false)
        // the device PIN typed on PinActivity: operation 1 unlocks, operation 2 sets a new PIN
        is PinEvent -> CommonUtils.createEncoder(MessageCode.COMMAND_PAIRING).also {
            CommonUtils.writeLong(it, TagId.TAG_OPERATION_CODE, if (event.set) 2L else 1L)
            CommonUtils.writeString(it, TagId.TAG_PASSWORD, event.pin)
        }.build(false)
        // stop button of the mode and status screens
        is BaseHandler -> CommonUtils.createEncoder(MessageCode.COMMAND_STOP_ALL_JOBS).build(false)
        // status request: the job running on the device
        is PluginMarker -> CommonUtils.createEncoder(MessageCode.COMMAND_GET_CURRENT_JOB_INFO).build(false)
        // LED blink switch
        is FlagHolder -> CommonUtils.createEncoder(MessageCode.COMMAND_LED_ON_OFF)
            .also { CommonUtils.writeLong(it, TagId.TAG_OPERATION_CODE, if (event.flag) 1L else 0L) }.build(false)
        // auto-focus button of the cable release: pressed / released
        is Flag -> CommonUtils.createEncoder(if (event.enabled) MessageCode.COMMAND_AUTO_FOCUS_ON else MessageCode.COMMAND_AUTO_FOCUS_OFF).build(false)
        is DeviceNameEvent -> CommonUtils.createEncoder(MessageCode.COMMAND_DEVICE_NAME).also {
            CommonUtils.writeLong(it, TagId.TAG_OPERATION_CODE, event.operation)
            CommonUtils.writeString(it, TagId.TAG_NAME, event.name)
        }.build(false)
        // (operation, menu, sub-menu) asked; answered with RESPONSE_GET_MENU_VALUE
        is LongTriple -> CommonUtils.createEncoder(MessageCode.COMMAND_GET_MENU_VALUE).also {
            // Written in the order operation, menu, sub-menu. LongTripleAlt below reuses first,
            // second and third as menu, sub-menu and value, so the same positions go under
            // different tags.
            CommonUtils.writeLong(it, TagId.TAG_OPERATION_CODE, event.first)
            CommonUtils.writeLong(it, TagId.TAG_MENU_ID, event.second)
            CommonUtils.writeLong(it, TagId.TAG_SUB_MENU_ID, event.third)
        }.build(false)
        // (menu, sub-menu, value) set
        is LongTripleAlt -> CommonUtils.createEncoder(MessageCode.COMMAND_SET_MENU_VALUE).also {
            CommonUtils.writeLong(it, TagId.TAG_MENU_ID, event.first)
            CommonUtils.writeLong(it, TagId.TAG_SUB_MENU_ID, event.second)
            CommonUtils.writeLong(it, TagId.TAG_MENU_VALUE, event.third)
        }.build(false)
        is StubWeListener -> CommonUtils.createEncoder(MessageCode.COMMAND_RESET_FLEX).build(false)
        // after a reset: the device info again
        is NoOpImpl -> CommonUtils.createEncoder(MessageCode.COMMAND_DEVICE_INFO).build(false)
        is UnlockCode -> CommonUtils.createEncoder(MessageCode.COMMAND_UNLOCK_SDCARD)
            .also { CommonUtils.writeString(it, TagId.TAG_PASSWORD, event.unLockCode) }.build(false)
        // the phone's GPS fix: no number format is given for a coordinate, so each goes as its decimal
        // degrees in text (writeString), the plainest value the codec writes, with no scale to agree on
        is Range -> if (event.minimum == null || event.maximum == null) null else CommonUtils.createEncoder(MessageCode.COMMAND_SET_GPS_INFO).also {
            // Latitude is taken from minimum and longitude from maximum. With either one null the
            // whole branch yields null, so postEvent writes nothing but still posts the Range on
            // AppEvents.
            CommonUtils.writeString(it, TagId.TAG_LATITUDE, event.minimum.toString())
            CommonUtils.writeString(it, TagId.TAG_LONGITUDE, event.maximum.toString())
        }.build(false)
        is ModEvent -> CommonUtils.createEncoder(if (event.enabled) MessageCode.COMMAND_SHUTTER_PIN_ON else MessageCode.COMMAND_SHUTTER_PIN_OFF)
            .also { CommonUtils.writeLong(it, TagId.TAG_MOD, event.modId) }.build(false)
        // a mode screen opened on the phone: the device opens the same menu
        is LongValue -> openMenu(event.value)
        is MenuLongValue -> openMenu(event.value)
        // smartphone-sensor modes: the phone runs the job and fires the device
        is TextValue -> CommonUtils.createEncoder(MessageCode.COMMAND_START_REMOTE_JOB)
            .also { CommonUtils.writeString(it, TagId.TAG_NAME, event.text) }.build(false)
        // live levels of sensor [endMillis] (0 laser, 1 lightning, 2 sound, 3 DIY) for [startMillis] ms
        is TimeSpan -> CommonUtils.createEncoder(MessageCode.COMMAND_LIGHT_SETUP).also {
            // The levels arrive as NOTIFICATION_LIGHT_SETUP, which dispatchResponse turns into a
            // SensorCommand carrying the current value.
            CommonUtils.writeLong(it, TagId.TAG_SENSOR, event.endMillis)
            CommonUtils.writeLong(it, TagId.TAG_TIME_PERIOD, event.startMillis)
        }.build(false)
        // timed release / self timer / both, cable release, roadlapse and phone-sensor shots
        is TimedSettings -> CommonUtils.createEncoder(MessageCode.COMMAND_GENERIC_TRIGGER).also {
            // The fields go under other tags than their names suggest: startMillis is the mode,
            // endMillis the delay, durationMillis the exposure or shutter id, delayMillis the
            // interval and intervalMillis the frame count.
            CommonUtils.writeLong(it, TagId.TAG_MOD, event.startMillis)
            CommonUtils.writeLong(it, TagId.TAG_DELAY, event.endMillis)
            // a time in ms, or (Flex without a fixed exposure) the camera's shutter id
            CommonUtils.writeLong(it, if (event.enabled) TagId.TAG_EXPOSURE else TagId.TAG_SHUTTER_ID, event.durationMillis)
            CommonUtils.writeLong(it, TagId.TAG_INTERVAL, event.delayMillis)
            CommonUtils.writeLong(it, TagId.TAG_FRAME_COUNT, event.intervalMillis)
        }.build(false)
        is DeviceSettings -> MediaHelper(13).buildTimeLapseCommand(event)
        is HdrSettings -> MediaHelper(13).buildIntervalCommand(event)
        is ExposureCommand -> ViewUtilsBase(13).buildStormLapseCommand(event)
        is HolyGrailMiopsEvent -> CommonUtils.createEncoder(MessageCode.COMMAND_HOLY_GRAIL).also {
            // Order: mode, type and frame count, then a state, minimum and maximum for shutter,
            // ISO and aperture in turn, then the day and night intervals. The ramping values are
            // widened with toLong; the intervals are written as they are.
            CommonUtils.writeLong(it, TagId.TAG_MOD, event.mod)
            CommonUtils.writeLong(it, TagId.TAG_TYPE, event.type)
            CommonUtils.writeLong(it, TagId.TAG_FRAME_COUNT, event.frames)
            CommonUtils.writeLong(it, TagId.TAG_SHUTTER_RAMPING_STATE, event.shutterState.toLong())
            CommonUtils.writeLong(it, TagId.TAG_SHUTTER_RAMPING_MIN, event.shutterMin.toLong())
            CommonUtils.writeLong(it, TagId.TAG_SHUTTER_RAMPING_MAX, event.shutterMax.toLong())
            CommonUtils.writeLong(it, TagId.TAG_ISO_RAMPING_STATE, event.isoState.toLong())
            CommonUtils.writeLong(it, TagId.TAG_ISO_RAMPING_MIN, event.isoMin.toLong())
            CommonUtils.writeLong(it, TagId.TAG_ISO_RAMPING_MAX, event.isoMax.toLong())
            CommonUtils.writeLong(it, TagId.TAG_APERTURE_RAMPING_STATE, event.apertureState.toLong())
            CommonUtils.writeLong(it, TagId.TAG_APERTURE_RAMPING_MIN, event.apertureMin.toLong())
            CommonUtils.writeLong(it, TagId.TAG_APERTURE_RAMPING_MAX, event.apertureMax.toLong())
            CommonUtils.writeLong(it, TagId.TAG_DAY_INTERVAL, event.dayInterval)
            CommonUtils.writeLong(it, TagId.TAG_NIGHT_INTERVAL, event.nightInterval)
        }.build(false)
        is MiteVelEvent -> CommonUtils.createEncoder(MessageCode.COMMAND_FOCUS_STACKING).also {
            CommonUtils.writeLong(it, TagId.TAG_MOD, event.mod)
            CommonUtils.writeLong(it, TagId.TAG_FRAME_COUNT, event.frames)
            CommonUtils.writeLong(it, TagId.TAG_NEAR_X, event.nearX)
            CommonUtils.writeLong(it, TagId.TAG_NEAR_Y, event.nearY)
            CommonUtils.writeLong(it, TagId.TAG_FAR_X, event.farX)
            CommonUtils.writeLong(it, TagId.TAG_FAR_Y, event.farY)
        }.build(false)
        is WarpCommand -> CommonUtils.createEncoder(MessageCode.COMMAND_TIME_WARPER).also {
            CommonUtils.writeLong(it, TagId.TAG_MOD, event.mod)
            CommonUtils.writeLong(it, TagId.TAG_COMMAND_TRIGGER_TIME, event.triggerTime)
            // A fixed exposure goes out as both initial and final exposure with shutter id 1;
            // otherwise the exposure value itself is the shutter id and no exposure tags are
            // written. For exposure 2000 with fixedExposure true: TAG_INITIAL_EXPOSURE 2000,
            // TAG_FINAL_EXPOSURE 2000, TAG_SHUTTER_ID 1.
            if (event.fixedExposure) {
                CommonUtils.writeLong(it, TagId.TAG_INITIAL_EXPOSURE, event.exposure)
                CommonUtils.writeLong(it, TagId.TAG_FINAL_EXPOSURE, event.exposure)
                CommonUtils.writeLong(it, TagId.TAG_SHUTTER_ID, 1L)
            } else {
                CommonUtils.writeLong(it, TagId.TAG_SHUTTER_ID, event.exposure)
            }
            CommonUtils.writeLong(it, TagId.TAG_INITIAL_INTERVAL, event.initialInterval)
            CommonUtils.writeLong(it, TagId.TAG_FRAME_COUNT, event.frames)
            // Names and tags differ: weights go as transition types, intervals as change rates and
            // frameOffsets as change frames, each whole array under one tag.
            CommonUtils.writeLongArray(it, TagId.TAG_TIMEWARP_TRANSITION_TYPES, event.weights)
            CommonUtils.writeLongArray(it, TagId.TAG_TIMEWARP_CHANGE_RATES, event.intervals)
            CommonUtils.writeLongArray(it, TagId.TAG_TIMEWARP_CHANGE_FRAMES, event.frameOffsets)
            CommonUtils.writeLong(it, TagId.TAG_FAST_MODE, event.fastMode)
        }.build(false)
        // lightning / sound / laser / DIY: the encoder of the scenario steps
        is ModRequest -> DefinitionEncoder(device.protocolVersion).encode(ModeParameters(
            event.iterations, event.category, event.anchorTime, event.maxDuration, event.sampleInterval,
            event.sensorType, event.alertCondition, event.sensitivity, event.pollingInterval,
            event.exposureDuration, event.idleThreshold, event.zoomLevel, event.releasePostBurn
        ))
        // a scenario: its steps (each a nested message) sent as one file
        is FileChunk -> CommonUtils.createEncoder(MessageCode.COMMAND_SET_SCENARIOS).also {
            // offset is written as the mode and flags as the step total. The name is written only
            // when present; a null name leaves TAG_NAME out instead of sending an empty one.
            CommonUtils.writeLong(it, TagId.TAG_MOD, event.offset)
            event.name?.let { name -> CommonUtils.writeString(it, TagId.TAG_NAME, name) }
            CommonUtils.writeLong(it, TagId.TAG_TOTAL_SCENARIO_STEP, event.flags.toLong())
            // The steps are appended as a raw tag code and byte value, without the write helpers;
            // the string in data goes in as its UTF-8 bytes, and a null data still writes
            // TAG_SCENARIOS.
            it.tags.add(TagId.TAG_SCENARIOS.code)
            it.values.add(event.data.orEmpty().toByteArray())
        }.build(false)
        // the DFU entry command (the firmware update screen): a Smart+ at protocol version 160 or more
        // gets COMMAND_ENTER_DFU, a Splash at 120 or more a raw frame (written as its other raw frames
        // are); older devices get nothing and no error
        is NoOpAction -> when {
            // SplashDevice is tested before SmartDevice. protocolVersion is the TAG_VERSION that
            // dispatchResponse stores from RESPONSE_DEVICE_INFO, so the choice depends on device
            // info having arrived; a SmartDevice reporting 150 gets null, and postEvent writes
            // nothing.
            device is SplashDevice && device.protocolVersion >= 120 -> byteArrayOf(-86, 17, 1, 6)
            device is SmartDevice && device.protocolVersion >= 160 -> CommonUtils.createEncoder(MessageCode.COMMAND_ENTER_DFU).build(false)
            else -> null
        }
        else -> null
    }

    /**
     * Shared by both menu-id event types, so the two produce identical frames for the same id.
     */
    private fun openMenu(menuId: Long) = CommonUtils.createEncoder(MessageCode.COMMAND_OPEN_MENU)
        .also { CommonUtils.writeLong(it, TagId.TAG_MENU_ID, menuId) }.build(false)

    override fun receive(data: ByteArray) {
        // An empty notification has no chunk index and is dropped.
        if (data.isEmpty()) return
        // The chunk index is read unsigned: a first byte of -1 is index 255, not a negative.
        val index = data[0].toInt() and 0xff
        // A new frame starts only at index 0 when the second byte, also read unsigned, matches
        // some MessageCode's code; any other index-0 notification is not a start.
        val starts = index == 0 && data.size > 1 && MessageCode.values().any { it.code == (data[1].toLong() and 0xff) }
        // Anything not a start continues a frame only if one is open and its index is the expected
        // one; a gap, a repeat or a stray packet drops the partial frame, and the bytes go to the
        // device raw with an empty ResponseObject.
        if (!starts && (pending.size() == 0 || index != nextChunk)) {
            // Not a chunk of a frame (e.g. the raw replies of a Splash): the device reads the bytes itself
            pending.reset()
            device.handleResponse(data, ResponseObject())
            return
        }
        // A new start discards any unfinished frame, so a lost last chunk costs only that
        // response.
        if (starts) pending.reset()
        // Example: after chunks 0 and 1, nextChunk is 2; a repeated chunk 1 then fails the check
        // above, so the pending frame is dropped and the repeat goes to the device raw.
        nextChunk = index + 1
        pending.write(data, 1, data.size - 1)
        val frame = pending.toByteArray()
        val size = ResponseObject.frameSize(frame)
        // A negative size or too few bytes keeps pending as it is, waiting for the next chunk.
        if (size < 0 || frame.size < size) return
        // Bytes beyond size are discarded with the reset; only the first size bytes form the
        // frame.
        pending.reset()
        // A frame that fails to parse is dropped, with pending already cleared.
        val response = ResponseObject.parse(frame.copyOf(size)) ?: return
        device.handleResponse(frame.copyOf(size), response)
    }

    /** Turns a decoded response into the events the screens wait for. */
    fun dispatchResponse(response: ResponseObject) {
        when (response.code) {
            // Battery first; then the version is stored on the device before FirmwareVersionEvent
            // is posted, so encode's version checks already see it. A reply without TAG_VERSION
            // changes no version.
            MessageCode.RESPONSE_DEVICE_INFO.code -> {
                updateBattery(response)
                findBoxedLong(response, TagId.TAG_VERSION)?.let {
                    device.protocolVersion = it.toInt()
                    AppEvents.post(FirmwareVersionEvent(device, it.toInt()))
                }
            }
            MessageCode.NOTIFICATION_DEVICE_STATUS.code -> updateBattery(response)
            // Connected only when TAG_IS_CONNECTED is exactly 1; a missing battery tag reads as
            // 100.
            MessageCode.NOTIFICATION_CAMERA_STATUS.code -> {
                AppEvents.post(FlexStateChanged(
                findBoxedLong(response, TagId.TAG_IS_CONNECTED) == 1L,
                (findBoxedLong(response, TagId.TAG_BATTERY_LEVEL) ?: 100L).toInt()
            ))
                // the camera's functions follow its state: the Flex menu is built (again)
                AppEvents.post(MenuUpdateEvent())
            }
            // the reply to the PIN-status request carries TAG_IS_LOCKED; any other ack is a plain one
            MessageCode.RESPONSE_MESSAGE_ACK.code -> AppEvents.post(
                findBoxedLong(response, TagId.TAG_IS_LOCKED)?.let { PinStatusEvent(device, it.toInt()) } ?: AckSender()
            )
            // a Flex's SD card, as asked and after an unlock: TAG_IS_LOCKED as the card's PIN status
            MessageCode.RESPONSE_GET_SDCARD_STATUS.code, MessageCode.RESPONSE_UNLOCK_SDCARD.code -> AppEvents.post(
                PinStatusEvent(device, (findBoxedLong(response, TagId.TAG_IS_LOCKED) ?: 0L).toInt())
            )
            MessageCode.RESPONSE_GET_MENU_VALUE.code -> findBoxedLong(response, TagId.TAG_MENU_VALUE)?.let {
                AppEvents.post(MenuValueCommand(it))
            }
            // Without TAG_MOD the job counts as done with mode -1; with it, done only when
            // TAG_IS_DONE is 1. A missing remaining time is 0 and a missing scenario flag false.
            MessageCode.RESPONSE_CURRENT_JOB_INFO.code -> {
                val mod = findBoxedLong(response, TagId.TAG_MOD)
                AppEvents.post(StatusEvent(
                    device,
                    mod == null || findBoxedLong(response, TagId.TAG_IS_DONE) == 1L,
                    mod ?: -1L,
                    findBoxedLong(response, TagId.TAG_IS_SCENARIO_ACTIVE) == 1L,
                    findBoxedLong(response, TagId.TAG_REMAINING_TIME) ?: 0L
                ))
                // the settings of a running job, for the status screens
                decodeJobEvent(device, response)?.let { AppEvents.post(it) }
            }
            // Progress and completion post only what decodeJobEvent builds; a null from it posts
            // nothing.
            MessageCode.NOTIFICATION_UPDATE_JOB_PROGRESS.code, MessageCode.NOTIFICATION_CURRENT_JOB_COMPLETED.code ->
                decodeJobEvent(device, response)?.let { AppEvents.post(it) }
            MessageCode.RESPONSE_GET_WIFI_AP_INFO.code -> AppEvents.post(WifiCommandEvent(
                findStringValue(response, TagId.TAG_WIFI_SSID).orEmpty(),
                findStringValue(response, TagId.TAG_WIFI_PASSWORD).orEmpty()
            ))
            MessageCode.RESPONSE_START_WIFI.code -> AppEvents.post(ModCommandEvent(device))
            // No SensorCommand without TAG_SENSOR_CURRENT_VALUE; the value is narrowed to Int.
            MessageCode.NOTIFICATION_LIGHT_SETUP.code -> findBoxedLong(response, TagId.TAG_SENSOR_CURRENT_VALUE)?.let {
                AppEvents.post(SensorCommand(it.toInt()))
            }
        }
    }

    private fun updateBattery(response: ResponseObject) {
        // Without a battery level nothing changes, not even the charging flag.
        val level = findBoxedLong(response, TagId.TAG_BATTERY_LEVEL) ?: return
        device.batteryLevel = level.toInt()
        // Charging only when the tag is exactly 1; a missing tag means not charging.
        device.isCharging = findBoxedLong(response, TagId.TAG_IS_CHARGING) == 1L
        AppEvents.post(BatteryEvent(device, device.batteryLevel, device.isCharging))
    }

    companion object {
        /** DeviceCommand's type for the clock sync encoder. */
        private const val SET_TIME = 27
    }
}
