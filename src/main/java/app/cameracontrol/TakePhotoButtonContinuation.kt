/*
 * Captures a photo by streaming file chunks over gRPC, joining them into one byte array and
 * decoding that into captureBitmap. opening is set at the start and cleared in onCompletion,
 * whether the stream ends normally or with an error. A failed call, a stream error or undecodable
 * bytes each set a capture error message.
 */
package app.cameracontrol

import android.graphics.BitmapFactory
import app.camera.ExposureSettings2
import app.device3.Event
import app.grpc.grpcCall
import io.grpc.Metadata
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import java.io.ByteArrayOutputStream

internal suspend fun CameraControlViewModel.takePhotoButtonClicked() {
    opening.value = true

    grpcCall { captureFile(ExposureSettings2.getDefaultInstance(), Metadata()) }
        .onSuccess { flow ->
            val byteArrayOutputStream = ByteArrayOutputStream()
            // Errors while streaming the file chunks are reported in onCompletion
            runCatching {
                flow.onEach {
                    val data = it.data.chunk
                    // Chunks are appended in arrival order, so the buffer holds the whole file
                    // only once the flow completes.
                    byteArrayOutputStream.write(data.toByteArray())
                }.onCompletion { cause ->
                    if (cause != null) {
                        opening.value = false
                        errorMessage.value = Event("Capture file error")
                        return@onCompletion
                    }
                    val data = byteArrayOutputStream.toByteArray()
                    // onCompletion also runs after a stream error, so the cause is checked
                    // before decoding; undecodable data yields a null bitmap.
                    val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                    opening.value = false
                    if (bitmap == null) {
                        errorMessage.value = Event("Capture file error")
                        return@onCompletion
                    }
                    captureBitmap.value = bitmap
                }.collect()
            }
        }.onFailure {
            // The call itself failed here, so no flow was collected.
            errorMessage.value = Event("Capture file error")
        }
}
