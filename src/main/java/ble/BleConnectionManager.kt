/*
 * Sends byte messages to one BLE device through a Nordic BleManager subclass and passes the
 * device's notifications to the BaseDevice it was built with. While a connection is set up, the
 * library first calls isRequiredServiceSupported, which caches the GATT characteristics in fields.
 * It then calls initialize, which registers the notification callbacks, starts a coroutine that
 * hands each payload to device.onDataReceived, and enables notifications. onServicesInvalidated
 * clears all of this state. Outgoing messages are cut into numbered chunks of at most 20 bytes,
 * and sendMutex keeps the three send paths from interleaving their writes or the shared chunk
 * state.
 */
package ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
import android.util.Log
import app.device2.BaseDevice
import com.telvotro.mobile.BleUuids
import com.telvotro.mobile.Telvotro
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.ktx.suspend
import kotlin.math.ceil

@SuppressLint("MissingPermission")
class BleConnectionManager(private val device: BaseDevice) : BleManager(Telvotro.Instance) {

    /**
     * These four fields are filled by isRequiredServiceSupported and cleared by
     * onServicesInvalidated; the two DVN fields stay null when the device has no DVN service.
     */
    private var commandWriteCharacteristic: BluetoothGattCharacteristic? = null
    private var responseNotifyCharacteristic: BluetoothGattCharacteristic? = null
    private var dvnWriteCharacteristic: BluetoothGattCharacteristic? = null
    private var dvnNotifyCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * chunkIndex and chunks are only read or written while sendMutex is held.
     */
    private var chunkIndex = 0
    private var chunks: List<ByteArray>? = null
    private val sendMutex = Mutex()
    /**
     * This job is replaced on every initialize and cancelled on invalidation, so only one
     * collector forwards notifications at a time.
     */
    private var notificationJob: Job? = null

    // Делит данные на части по 19 байт, впереди каждой — байт с её порядковым номером
    private fun splitIntoChunks(data: ByteArray): List<ByteArray> {
        val chunkLength = 19
        // For 45 bytes this gives ceil(45 / 19.0) = 3 chunks covering bytes 0–18, 19–37 and 38–44.
        // They come out as 20, 20 and 8 bytes with leading numbers 0, 1 and 2, while empty data
        // gives no chunks and nothing is sent.
        val chunkCount = ceil(data.size / chunkLength.toDouble()).toInt()
        return (0 until chunkCount).map { index ->
            val chunkData = data.copyOfRange(index * chunkLength, minOf((index + 1) * chunkLength, data.size))
            ByteArray(chunkData.size + 1).apply {
                set(0, index.toByte())
                chunkData.copyInto(this, 1)
            }
        }
    }

    /**
     * Unlike sendData, the caller suspends while it waits for the mutex and the whole message, and
     * other senders queue behind it.
     */
    suspend fun sendDataNow(data: ByteArray) {
        sendMutex.withLock {
            chunks = splitIntoChunks(data)
            // This is only the loop cursor; the number inside each chunk comes from
            // splitIntoChunks.
            chunkIndex = SEQUENCE_START
            while (chunks != null && chunkIndex < chunks!!.size) {
                val chunk = chunks!![chunkIndex++]
                Log.d(TAG, "request: ${chunk.toHexString()}")
                // A failed chunk write is rethrown to the caller and no further chunks are sent.
                kotlin.runCatching {
                    val result = writeCharacteristic(
                        commandWriteCharacteristic,
                        chunk,
                        WRITE_TYPE_DEFAULT
                    )
                    // Suspends until this chunk's write completes, so the caller returns only
                    // after every chunk was written.
                    result.suspend()
                }.getOrThrow()
            }
        }
    }

    /**
     * Runs in a background coroutine and returns at once. The fixed three-byte payload is written
     * unchunked to the DVN characteristic, after any message that already holds the mutex, and the
     * runCatching result is not examined.
     */
    fun sendDVN()
    {
        GlobalScope.launch {
            sendMutex.withLock {
                val data = byteArrayOf(68,86,78);
                Log.d(TAG, "request: ${data.toHexString()}")
                runCatching {
                    val result = writeCharacteristic(
                        dvnWriteCharacteristic,
                        data,
                        WRITE_TYPE_DEFAULT
                    )
                    result.suspend()
                }
            }
        }
    }

    /**
     * Works like sendDataNow but returns before anything is written, so the caller never sees a
     * failed chunk.
     */
    fun sendData(data: ByteArray) {
        GlobalScope.launch {
            sendMutex.withLock {
                chunks = splitIntoChunks(data)
                chunkIndex = SEQUENCE_START
                while (chunks != null && chunkIndex < chunks!!.size) {
                    val chunk = chunks!![chunkIndex++]
                    Log.d(TAG, "request: ${chunk.toHexString()}")
                    // A failed chunk write ends this message: no further chunks are sent.
                    runCatching {
                        val result = writeCharacteristic(
                            commandWriteCharacteristic,
                            chunk,
                            WRITE_TYPE_DEFAULT
                        )
                        result.suspend()
                    }.onFailure { return@withLock }
                }
            }
        }
    }

    /**
     * BleManager calls this to obtain the callback that runs discovery, setup and teardown for
     * each connection.
     */
    override fun getGattCallback(): BleManagerGattCallback = TelvotroBleManagerGattCallback()

    private inner class TelvotroBleManagerGattCallback : BleManagerGattCallback() {

        override fun initialize() {
            // Both callbacks feed one channel, so replies from either characteristic reach the
            // collector in arrival order, each tagged with its characteristicUUID.
            val bluetoothFlow = callbackFlow {
                // Подписка на уведомления RESPONSE
                setNotificationCallback(responseNotifyCharacteristic).with { bluetoothDevice, data ->
                    Log.v(TAG, "response: ${data.value.toHexString()}")
                    trySend(
                        BleCommunication(
                            data = data,
                            timestamp = System.currentTimeMillis(),
                            deviceAddress = bluetoothDevice.address,
                            characteristicUUID = BleUuids.CHAR_RESPONSE_NOTIFY
                        )
                    )
                }

                // Подписка на уведомления DVN
                setNotificationCallback(dvnNotifyCharacteristic).with { bluetoothDevice, data ->
                    Log.v(TAG, "DVN response: ${data.value.toHexString()}")
                    trySend(
                        BleCommunication(
                            data = data,
                            timestamp = System.currentTimeMillis(),
                            deviceAddress = bluetoothDevice.address,
                            characteristicUUID = BleUuids.CHAR_DVN_NOTIFY
                        )
                    )
                }

                // This keeps the producer open until notificationJob is cancelled.
                awaitClose { }
            }.flowOn(Dispatchers.Unconfined)

            // Collected at once (undispatched, the flow unconfined), so both callbacks are registered before
            // initialize returns and no reply comes before them; each reply is then handled on the IO dispatcher.
            notificationJob?.cancel()
            notificationJob = GlobalScope.launch(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
                // A notification without a value is skipped instead of being passed on as empty.
                bluetoothFlow.collect { communication ->
                    device.onDataReceived(communication.data.value ?: return@collect, communication.characteristicUUID)
                }
            }

            // Подключение к характеристикам
            val setting = enableNotifications(responseNotifyCharacteristic)
            // enqueue does not wait; the library runs the two requests in order, response first,
            // as part of connection setup.
            setting.enqueue()

            val dvnSetting = enableNotifications(dvnNotifyCharacteristic)
            dvnSetting.enqueue()

        }

        // Cancelling the job closes the flow, and clearing the fields stops a later session from
        // reusing characteristics from the old GATT connection.
        override fun onServicesInvalidated() {
            notificationJob?.cancel()
            notificationJob = null
            commandWriteCharacteristic = null
            responseNotifyCharacteristic = null
            dvnWriteCharacteristic = null
            dvnNotifyCharacteristic = null
        }

        // Only the command-write and response-notify characteristics are required, so a device
        // without the DVN service still connects.
        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            val service = gatt.getService(BleUuids.SERVICE_COMMAND)
            val responseService = gatt.getService(BleUuids.SERVICE_RESPONSE)
            val dvnService = gatt.getService(BleUuids.SERVICE_DVN)

            service?.let { commandWriteCharacteristic = it.getCharacteristic(BleUuids.CHAR_COMMAND_WRITE) }
            responseService?.let { responseNotifyCharacteristic = it.getCharacteristic(BleUuids.CHAR_RESPONSE_NOTIFY) }
            dvnService?.let {
                dvnWriteCharacteristic = it.getCharacteristic(BleUuids.CHAR_DVN_WRITE)
                dvnNotifyCharacteristic = it.getCharacteristic(BleUuids.CHAR_DVN_NOTIFY)
            }

            // For example, a device that has the command and response services but no DVN service
            // returns true.
            return commandWriteCharacteristic != null && responseNotifyCharacteristic != null
        }
    }

    companion object {
        private const val TAG = "BLE"

        @JvmField
        val SEQUENCE_START = 0
    }
}

// Переводит байты в строку HEX в верхнем регистре; для null — пустая строка
private fun ByteArray?.toHexString(): String {
    if (this == null) return ""
    val hexDigits = "0123456789ABCDEF".toCharArray()
    val hexChars = CharArray(size * 2)
    for (i in indices) {
        // Masking with 0xff turns -1 into 255, which prints as "FF". For 0x3A the value is 58, and
        // its nibbles 3 and 10 give "3A".
        val value = this[i].toInt() and 0xff
        hexChars[i * 2] = hexDigits[value ushr 4]
        hexChars[i * 2 + 1] = hexDigits[value and 0x0f]
    }
    return String(hexChars)
}
