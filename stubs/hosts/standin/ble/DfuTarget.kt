// Stand-in for a trigger device's DFU bootloader, Nordic Secure DFU (the variant the app's DFU library picks
// for its firmware zip when the device offers service FE59): the control point and packet characteristics
// the library uses. It keeps the command object (init packet) and the data objects (the application image)
// as their bytes arrive, answers each control-point request as the bootloader does (select, create,
// receipt notifications, checksum, execute) with offsets and CRC32s computed from the bytes received, and
// once the image the init packet announces (InitCommand.app_size) is executed, resets.
// Used by BleStandIn after the DFU entry command; not started on its own.
package standin.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import com.google.protobuf.CodedInputStream
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import java.util.zip.CRC32

class DfuTarget(private val say: (String) -> Unit, private val answer: (BluetoothGattCharacteristic, ByteArray) -> Unit, private val reset: () -> Unit) {
    /** The command object (init packet) and the data objects (application image) received. */
    val init = ByteArrayOutputStream()
    val image = ByteArrayOutputStream()
    val controlPoint = BluetoothGattCharacteristic(CONTROL_POINT, BluetoothGattCharacteristic.PROPERTY_WRITE or
        BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE).apply {
        addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
    }
    val packet = BluetoothGattCharacteristic(PACKET, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE)
    val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        addCharacteristic(controlPoint)
        addCharacteristic(packet)
    }
    /** The object type selected or created last (COMMAND or DATA), and where the current data object ends. */
    private var type = COMMAND
    private var objectEnd = 0
    /** Image bytes in executed data objects. */
    private var executed = 0

    /** A write of the library on [c]: packet bytes are kept, control-point requests answered. */
    fun written(c: BluetoothGattCharacteristic) {
        val value = c.value ?: return
        if (c.uuid == PACKET) return (if (type == COMMAND) init else image).write(value)
        val op = value[0].toInt()
        val current = if (type == COMMAND) init else image
        val reply = when (op) {
            SELECT -> {
                type = value[1].toInt()
                val selected = if (type == COMMAND) init else image
                success(op, if (type == COMMAND) MAX_COMMAND else MAX_DATA, selected.size(), crc(selected))
            }
            CREATE -> {
                type = value[1].toInt()
                val size = ByteBuffer.wrap(value, 2, 4).order(ByteOrder.LITTLE_ENDIAN).int
                if (size > (if (type == COMMAND) MAX_COMMAND else MAX_DATA)) byteArrayOf(RESPONSE, op.toByte(), INSUFFICIENT_RESOURCES)
                else {
                    // a new object replaces what came after the last executed one
                    if (type == COMMAND) init.reset() else image.toByteArray().let { image.reset(); image.write(it, 0, executed) }
                    objectEnd = executed + size
                    success(op)
                }
            }
            // The receipt notification value is acknowledged but ignored. A Nordic Secure DFU
            // bootloader, once this value is set above zero, sends a checksum notification after
            // every that many packet writes; no such notification ever follows here.
            RECEIPT_NOTIFICATIONS -> success(op)
            CHECKSUM -> success(op, current.size(), crc(current))
            EXECUTE -> when {
                // Executing the command object checks only that the init packet names an app size.
                // A Nordic Secure DFU bootloader also validates the init packet, including its
                // signature when it is signed, before it accepts it.
                type == COMMAND && appSize() == null -> byteArrayOf(RESPONSE, op.toByte(), INVALID_OBJECT)
                type == DATA && image.size() != objectEnd -> byteArrayOf(RESPONSE, op.toByte(), OPERATION_NOT_PERMITTED)
                else -> { if (type == DATA) executed = objectEnd; success(op) }
            }
            else -> byteArrayOf(RESPONSE, op.toByte(), OP_CODE_NOT_SUPPORTED)
        }
        say("DFU request %02X type %d: answer %s".format(op, type, reply.joinToString("") { "%02X".format(it) }))
        answer(controlPoint, reply)
        // The reset follows the last data object without checking the image against the hash in
        // the init packet, which a Nordic Secure DFU bootloader verifies before it activates a new
        // image.
        if (op == EXECUTE && type == DATA && executed.toLong() == appSize()) {
            say("DFU image of $executed bytes received, CRC %08X: resetting".format(crc(image)))
            reset()
        }
    }

    private fun success(op: Int, vararg values: Int) = ByteBuffer.allocate(3 + 4 * values.size).order(ByteOrder.LITTLE_ENDIAN)
        .put(RESPONSE).put(op.toByte()).put(SUCCESS).also { b -> values.forEach { b.putInt(it) } }.array()

    private fun crc(bytes: ByteArrayOutputStream) = CRC32().apply { update(bytes.toByteArray()) }.value.toInt()

    /** InitCommand.app_size of the init packet (dfu-cc.proto: Packet.command or Packet.signed_command.command, Command.init). */
    private fun appSize(): Long? {
        val packet = fields(init.toByteArray())
        val command = (packet[1] ?: (packet[2] as? ByteArray)?.let { fields(it)[1] }) as? ByteArray ?: return null
        return ((fields(command)[2] as? ByteArray)?.let { fields(it)[7] }) as? Long
    }

    /** The fields of a protobuf message by number: varints as Long, length-delimited ones as bytes. */
    private fun fields(bytes: ByteArray): Map<Int, Any> = runCatching {
        val input = CodedInputStream.newInstance(bytes)
        generateSequence { input.readTag().takeIf { it != 0 } }
            .associate { tag -> (tag ushr 3) to if (tag and 7 == 2) input.readByteArray() else input.readRawVarint64() }
    }.getOrDefault(emptyMap())

    companion object {
        val SERVICE: UUID = UUID.fromString("0000FE59-0000-1000-8000-00805F9B34FB")
        val CONTROL_POINT: UUID = UUID.fromString("8EC90001-F315-4F60-9FB8-838830DAEA50")
        val PACKET: UUID = UUID.fromString("8EC90002-F315-4F60-9FB8-838830DAEA50")
        private val CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        private const val CREATE = 0x01
        private const val RECEIPT_NOTIFICATIONS = 0x02
        private const val CHECKSUM = 0x03
        private const val EXECUTE = 0x04
        private const val SELECT = 0x06
        private const val RESPONSE: Byte = 0x60
        private const val SUCCESS: Byte = 0x01
        private const val OP_CODE_NOT_SUPPORTED: Byte = 0x02
        private const val INSUFFICIENT_RESOURCES: Byte = 0x04
        private const val INVALID_OBJECT: Byte = 0x05
        private const val OPERATION_NOT_PERMITTED: Byte = 0x08
        private const val COMMAND = 1
        private const val DATA = 2
        /** The largest command and data objects the bootloader takes. */
        private const val MAX_COMMAND = 256
        private const val MAX_DATA = 4096
    }
}
