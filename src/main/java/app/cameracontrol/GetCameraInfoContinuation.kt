/*
 * Suspends until the view model's getCameraInfo finishes and returns its Result as is.
 */
package app.cameracontrol

import app.camera.CameraStatus3

class GetCameraInfoContinuation(private val viewModel: CameraControlViewModel) {
    suspend fun invoke(): Result<CameraStatus3> {
        return viewModel.getCameraInfo()
    }
}
