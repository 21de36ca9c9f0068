// Stand-in for Nordic's ble-ktx, which no registry serves for ble 2.5.1: WriteRequest.suspend()
// enqueues the write and suspends until it is done, built on ble 2.5.1's public request callbacks.
package no.nordicsemi.android.ble.ktx

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import no.nordicsemi.android.ble.WriteRequest
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.exception.InvalidRequestException
import no.nordicsemi.android.ble.exception.RequestFailedException

/** Returns the data sent; throws RequestFailedException or InvalidRequestException like ble-ktx. */
suspend fun WriteRequest.suspend(): Data = suspendCancellableCoroutine { continuation ->
    var sent = Data()
    with { _, data -> sent = data }
        .done { continuation.resume(sent) }
        .fail { _, status -> continuation.resumeWithException(RequestFailedException(this, status)) }
        .invalid { continuation.resumeWithException(InvalidRequestException(this)) }
        .enqueue()
}
