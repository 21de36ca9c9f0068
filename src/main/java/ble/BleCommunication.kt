package ble

import no.nordicsemi.android.ble.data.Data
import java.util.UUID

/** One notification received from a device characteristic. */
class BleCommunication(
    val data: Data,
    val timestamp: Long,
    val deviceAddress: String,
    val characteristicUUID: UUID
)
