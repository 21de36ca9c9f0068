/*
 * Starts video recording over gRPC. On success it marks the view model initialized and posts a
 * shutter event; on failure it sets an error message event.
 */
package app.cameracontrol

import app.camera.EmptyRequest3
import app.device3.Event
import app.grpc.grpcCall
import io.grpc.Metadata

internal suspend fun CameraControlViewModel.recordVideoButtonClicked() {
    val result = grpcCall { startVideo(EmptyRequest3.getDefaultInstance(), Metadata()) }
    result.getOrNull()?.let {
        initialized = true
        shutterEvent.postValue(Event(Unit))
    }
    result.exceptionOrNull()?.let {
        errorMessage.value = Event("Start video error")
    }
}
