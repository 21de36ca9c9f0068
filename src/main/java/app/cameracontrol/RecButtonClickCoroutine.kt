/*
 * Handles the record button: inside grpcCall it asks the activity whether the camera is ready,
 * passing 47, and if so starts recordVideoButtonClicked. A failure shows a status message on the
 * activity.
 */
package app.cameracontrol

import androidx.lifecycle.viewModelScope
import app.grpc.grpcCall
import com.telvotro.mobile.flex.cameracontrol.CameraControlActivity
import kotlinx.coroutines.launch

class RecButtonClickCoroutine(private val activity: CameraControlActivity) {
    suspend fun invoke() {
        grpcCall {
            CameraReadyCheckCoroutine(activity).invoke()
        }.onFailure {
            activity.showCameraStatus("Check is camera ready error")
        }
    }

    class CameraReadyCheckCoroutine(private val activity: CameraControlActivity) {
        suspend fun invoke() {
            val isReady = activity.checkIsCameraReady(47)
            if (isReady) {
                // launch returns at once, so grpcCall's Result covers only the readiness check,
                // not the recording call.
                activity.mainViewModel.viewModelScope.launch {
                    activity.mainViewModel.recordVideoButtonClicked()
                }
            }
        }
    }
}
