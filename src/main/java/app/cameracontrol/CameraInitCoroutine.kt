package app.cameracontrol

import androidx.lifecycle.viewModelScope
import com.telvotro.mobile.flex.cameracontrol.CameraControlActivity
import kotlinx.coroutines.launch

class CameraInitCoroutine(private val activity: CameraControlActivity) {
    suspend fun invoke() {
        // Passes the optionId of the option whose propertyId is 2; uses 0 when options are unset
        // or none match.
        val isReady = activity.checkIsCameraReady(48, activity.mainViewModel.cameraOptions.value?.firstOrNull { it.propertyId == 2 }?.optionId ?: 0)
        if (isReady) {
            // Runs in viewModelScope, so this call returns without waiting for the photo. It stays
            // on the main thread because takePhotoButtonClicked sets LiveData values; grpcCall
            // moves the call itself to IO.
            activity.mainViewModel.viewModelScope.launch {
                activity.mainViewModel.takePhotoButtonClicked()
            }
        }
    }
}
