// Stand-in for a BLE trigger device (a Smart+ by default; a Remote, Flex or Splash by the name it
// advertises) under Robolectric's Bluetooth shadows: it turns the adapter on, advertises one scan
// result, and on the app's connectGatt gives the app's Nordic BleManager the services of
// com.telvotro.mobile.BleUuids. It joins the chunks the app writes (leading index byte), decodes each
// frame with the app's app.protocol.ResponseObject, logs it ("stand-in Smart+: COMMAND_TIME_LAPSE
// TAG_INTERVAL=.. TAG_FRAME_COUNT=..") and keeps it in [received], and answers with frames built by the
// app's encoder (app.ipc.CommonUtils / command.CommandBuilder), sent back as GATT notifications in the
// same chunks: device info (version, battery), PIN status, SD-card status and unlock, job status (the
// running job's start settings), sensor levels, Wi-Fi AP info, an ack for the rest; the DVN query gets
// "DVN" and the version byte. Writes that are no frame (a Splash's raw bytes) are logged in hex and kept in [raw]. The DFU entry command restarts it into its DFU
// bootloader ([bootloader], DfuTarget.kt) until the new image is in.
// Start: BleStandIn().advertise() inside a Robolectric run (main looper idled by the caller).
package standin.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.ipc.CommonUtils
import app.protocol.MessageCode
import app.protocol.ResponseObject
import app.protocol.TagId
import com.telvotro.mobile.BleUuids
import command.CommandBuilder
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class BleStandIn(val name: String = SMART, val address: String = "C0:FF:EE:00:00:01") {
    /** Frames the app wrote, decoded, in order. */
    val received = CopyOnWriteArrayList<ResponseObject>()
    /** Writes that were no frame (the DVN query, a Splash's raw bytes). */
    val raw = CopyOnWriteArrayList<ByteArray>()
    /** One line per command received (also printed). */
    val log = CopyOnWriteArrayList<String>()
    var firmwareVersion = 200
    var batteryLevel = 80
    var charging = false
    /** PIN status answered to the PIN-status request (0: no PIN needed). */
    var locked = 0
    /** The device PIN (set by operation 2 of COMMAND_PAIRING); unlocking needs it. */
    var pin: String? = null
    /** A Flex's SD-card PIN: while set the card is locked; COMMAND_UNLOCK_SDCARD with it unlocks the card (clears it). */
    var cardPin: String? = null
    var sensorLevel = 42
    var wifiSsid = "TELVOTRO-FLEX"
    var wifiPassword = "flex1234"
    /** Menu values the device keeps by (menu id, sub-menu id): SET_MENU_VALUE stores one, GET_MENU_VALUE answers it (0 unset). */
    val menuValues = java.util.concurrent.ConcurrentHashMap<Pair<Long, Long>, Long>()
    /** A Flex's camera: connected to it, and the camera's battery level. */
    var cameraConnected = true
    var cameraBattery = 90
    /** The mode the device runs (TAG_MOD of the last start command, of the running step in a scenario), null when idle. */
    var runningMod: Long? = null
    /** The mods of the running scenario's steps (TAG_MOD of each step frame), and the step running. */
    private var steps = listOf<Long>()
    private var step = 0
    /** The start command of the running job, its settings reported with the job's info; null when idle. */
    var job: ResponseObject? = null
    /** The DFU bootloader the device restarts into after the DFU entry command; keeps the objects it received. */
    val bootloader = DfuTarget({ say(it) }, { c, value -> notify(c, value) }, { restart(dfu = false) })
    private var inDfu = false
    val label = when {
        name.contains("SPLASH", true) -> "Splash"
        name.contains("FLEX", true) -> "Flex"
        name.contains("REMOTE", true) || name.contains("MOBILE", true) -> "Remote"
        else -> "Smart+"
    }
    lateinit var device: BluetoothDevice
    private var gatt: BluetoothGatt? = null
    private var callback: BluetoothGattCallback? = null
    private val main = Handler(Looper.getMainLooper())
    private val pending = ByteArrayOutputStream()
    private val command = BluetoothGattCharacteristic(BleUuids.CHAR_COMMAND_WRITE, WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)
    private val response = notifying(BleUuids.CHAR_RESPONSE_NOTIFY)
    private val dvnWrite = BluetoothGattCharacteristic(BleUuids.CHAR_DVN_WRITE, WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)
    private val dvnNotify = notifying(BleUuids.CHAR_DVN_NOTIFY)

    /** Turns Bluetooth on and advertises this device to the app's scans. */
    fun advertise() = apply {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { accept(it) }
        // The scan result has a fixed RSSI of -50 and no scan record, so it carries none of the
        // advertising data a real advertiser's results carry. The app learns the name only from
        // the device name set on the shadow above.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, null, -50, SystemClock.elapsedRealtimeNanos()))
    }

    private fun accept(g: BluetoothGatt) {
        gatt = g
        val shadow = shadowOf(g)
        callback = shadow.gattCallback
        shadow.setGattCallback(Link(shadow.gattCallback))
        if (inDfu) {
            // the bootloader offers the DFU service only
            shadow.addDiscoverableService(bootloader.service)
            shadow.allowCharacteristicNotification(bootloader.controlPoint)
            main.post { shadow.notifyConnection(address) }
            return
        }
        shadow.addDiscoverableService(service(BleUuids.SERVICE_COMMAND, command))
        shadow.addDiscoverableService(service(BleUuids.SERVICE_RESPONSE, response))
        shadow.addDiscoverableService(service(BleUuids.SERVICE_DVN, dvnWrite, dvnNotify))
        shadow.allowCharacteristicNotification(response)
        shadow.allowCharacteristicNotification(dvnNotify)
        main.post { shadow.notifyConnection(address) }
    }

    /** Sends the battery state as the device does on its own (NOTIFICATION_DEVICE_STATUS). */
    fun notifyStatus() = answer(frame(MessageCode.NOTIFICATION_DEVICE_STATUS, TagId.TAG_BATTERY_LEVEL to batteryLevel.toLong(),
        TagId.TAG_IS_CHARGING to if (charging) 1L else 0L))

    /** Sends a Flex's camera state as it does on its own (NOTIFICATION_CAMERA_STATUS). */
    fun notifyCamera() = answer(frame(MessageCode.NOTIFICATION_CAMERA_STATUS, TagId.TAG_IS_CONNECTED to if (cameraConnected) 1L else 0L,
        TagId.TAG_BATTERY_LEVEL to cameraBattery.toLong()))

    /** Sends the progress of the running job as the device does after each frame (NOTIFICATION_UPDATE_JOB_PROGRESS). */
    fun progress(frames: Long, elapsed: Long = frames * 1000L) = answer(frame(MessageCode.NOTIFICATION_UPDATE_JOB_PROGRESS,
        TagId.TAG_MOD to (runningMod ?: 0L), TagId.TAG_CURRENT_FRAME to frames, TagId.TAG_ELAPSED_TIME to elapsed))

    /** Ends the running job as the device does (NOTIFICATION_CURRENT_JOB_COMPLETED); a scenario goes on with its next step. */
    fun done() {
        answer(frame(MessageCode.NOTIFICATION_CURRENT_JOB_COMPLETED, TagId.TAG_MOD to (runningMod ?: 0L)))
        runningMod = steps.getOrNull(++step)
    }

    /** The device restarts (into its DFU bootloader when [dfu]): the link drops, and the next connection finds that mode's services. */
    private fun restart(dfu: Boolean) {
        main.postDelayed({
            inDfu = dfu
            say(if (dfu) "restarting into the DFU bootloader" else "restarting")
            gatt?.let { shadowOf(it).notifyDisconnection(address) }
        }, 100)
    }

    private fun written(characteristic: BluetoothGattCharacteristic) {
        if (characteristic.service?.uuid == DfuTarget.SERVICE) return bootloader.written(characteristic)
        val data = characteristic.value ?: return
        if (characteristic.uuid == BleUuids.CHAR_DVN_WRITE) {
            raw.add(data)
            say("DVN query " + hex(data))
            notify(dvnNotify, byteArrayOf(68, 86, 78, firmwareVersion.toByte()))
            return
        }
        if (data.isEmpty()) return
        if (data[0].toInt() == 0) pending.reset()
        pending.write(data, 1, data.size - 1)
        val bytes = pending.toByteArray()
        if (label == "Splash" && (bytes[0] == SPLASH_HEADER || bytes[0] == SPLASH_DROP)) {
            // a Splash reads its own packets: the session start gets its clock, the rest "MOK"
            pending.reset()
            raw.add(bytes)
            say("raw " + hex(bytes))
            if (bytes.contentEquals(SPLASH_DFU)) return restart(dfu = true)
            notify(response, if (bytes.contentEquals(SPLASH_SESSION)) clock(System.currentTimeMillis()) else byteArrayOf(77, 79, 75))
            return
        }
        val size = ResponseObject.frameSize(bytes)
        val frame = if (size in 1..bytes.size) ResponseObject.parse(bytes.copyOf(size)) else null
        if (frame != null) {
            pending.reset()
            received.add(frame)
            say(describe(frame))
            if (frame.code == MessageCode.COMMAND_ENTER_DFU.code) return restart(dfu = true)
            reply(frame)?.let { if (it[0] == CLOCK) notify(response, it) else answer(it) }
            // a Flex tells the state of its camera once it has told its own
            if (label == "Flex" && frame.code == MessageCode.COMMAND_DEVICE_INFO.code) notifyCamera()
        } else if (data.size < CHUNK + 1) {
            // a short chunk ends a write that is no frame
            pending.reset()
            raw.add(bytes)
            say("raw " + hex(bytes))
        }
    }

    /** The reply to [f], built with the app's encoder. */
    private fun reply(f: ResponseObject): ByteArray? {
        fun tag(t: TagId) = f.tags.indexOf(t.code).takeIf { it >= 0 }?.let { f.valuesLong[it] }
        fun text(t: TagId) = f.tags.indexOf(t.code).takeIf { it >= 0 }?.let { String(f.values[it]) }
        return when (f.code) {
            MessageCode.COMMAND_DEVICE_INFO.code -> frame(MessageCode.RESPONSE_DEVICE_INFO, TagId.TAG_VERSION to firmwareVersion.toLong(),
                TagId.TAG_BATTERY_LEVEL to batteryLevel.toLong(), TagId.TAG_IS_CHARGING to if (charging) 1L else 0L)
            // operation 0 asks the PIN status, 1 unlocks with TAG_PASSWORD, 2 sets it as the new PIN
            MessageCode.COMMAND_PAIRING.code -> when (tag(TagId.TAG_OPERATION_CODE) ?: 0L) {
                0L -> frame(MessageCode.RESPONSE_MESSAGE_ACK, TagId.TAG_IS_LOCKED to locked.toLong())
                1L -> {
                    if (text(TagId.TAG_PASSWORD) == pin) locked = 0
                    frame(MessageCode.RESPONSE_MESSAGE_ACK, TagId.TAG_IS_LOCKED to locked.toLong())
                }
                else -> { pin = text(TagId.TAG_PASSWORD); frame(MessageCode.RESPONSE_MESSAGE_ACK) }
            }
            MessageCode.COMMAND_GET_SDCARD_STATUS.code -> frame(MessageCode.RESPONSE_GET_SDCARD_STATUS,
                TagId.TAG_IS_LOCKED to if (cardPin != null) 1L else 0L)
            MessageCode.COMMAND_UNLOCK_SDCARD.code -> {
                if (text(TagId.TAG_PASSWORD) == cardPin) cardPin = null
                frame(MessageCode.RESPONSE_UNLOCK_SDCARD, TagId.TAG_IS_LOCKED to if (cardPin != null) 1L else 0L)
            }
            MessageCode.COMMAND_GET_CURRENT_JOB_INFO.code -> jobInfo()
            MessageCode.COMMAND_STOP_ALL_JOBS.code -> { runningMod = null; job = null; frame(MessageCode.RESPONSE_MESSAGE_ACK) }
            MessageCode.COMMAND_LIGHT_SETUP.code -> frame(MessageCode.NOTIFICATION_LIGHT_SETUP, TagId.TAG_SENSOR_CURRENT_VALUE to sensorLevel.toLong())
            MessageCode.COMMAND_GET_MENU_VALUE.code -> frame(MessageCode.RESPONSE_GET_MENU_VALUE,
                TagId.TAG_MENU_VALUE to (menuValues[(tag(TagId.TAG_MENU_ID) ?: 0L) to (tag(TagId.TAG_SUB_MENU_ID) ?: 0L)] ?: 0L))
            MessageCode.COMMAND_SET_MENU_VALUE.code -> {
                menuValues[(tag(TagId.TAG_MENU_ID) ?: 0L) to (tag(TagId.TAG_SUB_MENU_ID) ?: 0L)] = tag(TagId.TAG_MENU_VALUE) ?: 0L
                frame(MessageCode.RESPONSE_MESSAGE_ACK)
            }
            MessageCode.COMMAND_GET_WIFI_AP_INFO.code -> CommonUtils.createEncoder(MessageCode.RESPONSE_GET_WIFI_AP_INFO).also {
                CommonUtils.writeString(it, TagId.TAG_WIFI_SSID, wifiSsid)
                CommonUtils.writeString(it, TagId.TAG_WIFI_PASSWORD, wifiPassword)
            }.build(false)
            MessageCode.COMMAND_START_WIFI.code -> frame(MessageCode.RESPONSE_START_WIFI)
            MessageCode.COMMAND_SYNC_TIME.code -> if (label == "Splash") clock(System.currentTimeMillis())
                else frame(MessageCode.RESPONSE_MESSAGE_ACK)
            else -> {
                // a started job (a single shot is none) is reported as the job running, as to GET_CURRENT_JOB_INFO;
                // a scenario runs its steps one after another, each as its own mod
                if (f.code in STARTS && tag(TagId.TAG_MOD) != SINGLE_SHOT) {
                    steps = stepMods(f); step = 0
                    (steps.firstOrNull() ?: tag(TagId.TAG_MOD))?.let { runningMod = it; job = f; answer(jobInfo()) }
                }
                frame(MessageCode.RESPONSE_MESSAGE_ACK)
            }
        }
    }

    /** The TAG_MOD of each step of a scenario file (TAG_SCENARIOS: the step frames without their CRC, one after another). */
    private fun stepMods(f: ResponseObject): List<Long> {
        var rest = f.tags.indexOf(TagId.TAG_SCENARIOS.code).takeIf { it >= 0 }?.let { f.values[it] } ?: return listOf()
        val mods = ArrayList<Long>()
        while (rest.isNotEmpty()) {
            val size = ResponseObject.frameSize(rest) - 2
            val crc = CommandBuilder.crc16(rest, size)
            val s = ResponseObject.parse(rest.copyOf(size) + byteArrayOf((crc shr 8).toByte(), crc.toByte())) ?: break
            s.tags.indexOf(TagId.TAG_MOD.code).takeIf { it >= 0 }?.let { mods.add(s.valuesLong[it]) }
            rest = rest.copyOfRange(size, rest.size)
        }
        return mods
    }

    /** RESPONSE_CURRENT_JOB_INFO: the running job's mod and the settings of its start command under the tags the app's
     *  decoder reads them by (a fixed exposure or interval as one that starts and ends at that value); no mod when idle. */
    private fun jobInfo(): ByteArray {
        val mod = runningMod ?: return frame(MessageCode.RESPONSE_CURRENT_JOB_INFO)
        val info = CommonUtils.createEncoder(MessageCode.RESPONSE_CURRENT_JOB_INFO)
        CommonUtils.writeLong(info, TagId.TAG_MOD, mod)
        CommonUtils.writeLong(info, TagId.TAG_IS_DONE, 0L)
        val start = job ?: return info.build(false)
        start.tags.forEachIndexed { i, tag ->
            val tags = when (tag) {
                TagId.TAG_MOD.code -> listOf()
                TagId.TAG_EXPOSURE.code -> listOf(TagId.TAG_INITIAL_EXPOSURE.code, TagId.TAG_FINAL_EXPOSURE.code)
                TagId.TAG_INTERVAL.code -> listOf(TagId.TAG_INITIAL_INTERVAL.code, TagId.TAG_FINAL_INTERVAL.code)
                else -> listOf(tag)
            }
            tags.forEach { info.tags.add(it); info.values.add(start.values[i]) }
        }
        return info.build(false)
    }

    private fun frame(code: MessageCode, vararg tags: Pair<TagId, Long>) =
        CommonUtils.createEncoder(code).also { b -> tags.forEach { CommonUtils.writeLong(b, it.first, it.second) } }.build(false)

    /** A Splash's clock reply: 0xFF, its handling time in ms (2 bytes, set as it is sent), then its clock [time] when the request came (8 bytes, big-endian). */
    private fun clock(time: Long) = byteArrayOf(-1, 0, 0) + java.nio.ByteBuffer.allocate(8).putLong(time).array()

    /** Sends [message] on the response characteristic in chunks of 19 bytes, each led by its index. */
    private fun answer(message: ByteArray) {
        message.toList().chunked(CHUNK).forEachIndexed { i, part -> notify(response, byteArrayOf(i.toByte()) + part.toByteArray()) }
    }

    /** A notification reaches the phone one connection interval (15 ms) after the write it answers. */
    private fun notify(characteristic: BluetoothGattCharacteristic, value: ByteArray) = main.postDelayed({
        val g = gatt ?: return@postDelayed
        // a Splash's clock reply tells the ms from the request to now, as it leaves
        if (value[0] == CLOCK && value.size == 11) java.nio.ByteBuffer.wrap(value).run { putShort(1, (System.currentTimeMillis() - getLong(3)).toShort()) }
        characteristic.value = value
        callback?.onCharacteristicChanged(g, characteristic)
    }, 15)

    private fun describe(f: ResponseObject): String {
        val code = MessageCode.values().firstOrNull { it.code == f.code }?.name ?: "code ${f.code}"
        return code + f.tags.indices.joinToString("") { i ->
            val tag = TagId.values().firstOrNull { it.code == f.tags[i] }
            val value = if (tag != null && TEXT.any { tag.name.contains(it) }) "\"" + String(f.values[i]) + "\""
                else if (f.values[i].size > 8) hex(f.values[i]) else f.valuesLong[i].toString()
            " " + (tag?.name ?: "tag ${f.tags[i]}") + "=" + value
        }
    }

    private fun say(line: String) {
        log.add(line)
        println("stand-in $label: $line")
    }

    /** Passes every callback on to the app's, seeing each write as it completes. */
    private inner class Link(private val app: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            written(c)
            app.onCharacteristicWrite(g, c, status)
        }
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = app.onConnectionStateChange(g, status, newState)
        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) = app.onCharacteristicRead(g, c, status)
        override fun onCharacteristicChanged(g: BluetoothGatt, c: BluetoothGattCharacteristic) = app.onCharacteristicChanged(g, c)
        override fun onDescriptorRead(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = app.onDescriptorRead(g, d, status)
        // reported after the write call returns, as a phone's Bluetooth stack does (the DFU library waits for it only then)
        override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) { main.post { app.onDescriptorWrite(g, d, status) } }
        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(g, mtu, status)
        override fun onReadRemoteRssi(g: BluetoothGatt, rssi: Int, status: Int) = app.onReadRemoteRssi(g, rssi, status)
        override fun onPhyUpdate(g: BluetoothGatt, tx: Int, rx: Int, status: Int) = app.onPhyUpdate(g, tx, rx, status)
        override fun onPhyRead(g: BluetoothGatt, tx: Int, rx: Int, status: Int) = app.onPhyRead(g, tx, rx, status)
        override fun onReliableWriteCompleted(g: BluetoothGatt, status: Int) = app.onReliableWriteCompleted(g, status)
        override fun onServiceChanged(g: BluetoothGatt) = app.onServiceChanged(g)
    }

    companion object {
        const val SMART = "TELVOTRO SMART+"
        const val REMOTE = "TELVOTRO REMOTE"
        const val FLEX = "TELVOTRO FLEX"
        const val SPLASH = "TELVOTRO SPLASH"
        private const val CHUNK = 19
        private const val CLOCK: Byte = -1
        private const val SPLASH_HEADER: Byte = -86
        private const val SPLASH_DROP: Byte = -92
        private val SPLASH_SESSION = byteArrayOf(-86, 17, 1, 7)
        private val SPLASH_DFU = byteArrayOf(-86, 17, 1, 6)
        private const val WRITE = BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
        private val CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        private val TEXT = listOf("NAME", "SSID", "PASSWORD", "LATITUDE", "LONGITUDE")
        /** Cable release's mod: its COMMAND_GENERIC_TRIGGER is a single shot, no job. */
        private const val SINGLE_SHOT = 16L
        /** Commands that start a job on the device. */
        private val STARTS = listOf(MessageCode.COMMAND_TIME_LAPSE, MessageCode.COMMAND_HDR_MODE, MessageCode.COMMAND_STORM_LAPSE,
            MessageCode.COMMAND_TIME_WARPER, MessageCode.COMMAND_GENERIC_TRIGGER, MessageCode.COMMAND_SENSOR_TRIGGER,
            MessageCode.COMMAND_SET_SCENARIOS, MessageCode.COMMAND_HOLY_GRAIL, MessageCode.COMMAND_FOCUS_STACKING).map { it.code }

        private fun notifying(uuid: UUID) = BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ).apply {
            addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
        }

        private fun service(uuid: UUID, vararg chars: BluetoothGattCharacteristic) =
            BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { chars.forEach { addCharacteristic(it) } }

        private fun hex(b: ByteArray) = b.joinToString("") { "%02X".format(it) }
    }
}
