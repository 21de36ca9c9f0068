package app.flex

import app.camera.PropertyQuery
import app.grpc.grpcCall

/** Loads the camera options and stores them on the device; a failed call stores null. */
class CameraOptionsLoader2(private val device: FlexDevice) {
    suspend operator fun invoke() {
        // A failed call stores null and overwrites any options loaded earlier.
        device.cameraOptions = grpcCall({ getCameraOptions(PropertyQuery.getDefaultInstance()) }).getOrNull()
    }
}
