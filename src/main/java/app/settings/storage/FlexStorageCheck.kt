/*
 * Shows a Flex device's total and free storage through the settings view model, or posts an error
 * message when the gRPC query fails.
 */
package app.settings.storage

import app.camera.EmptyRequest
import app.camera.StorageInfo
import app.device3.Event
import app.flex.FlexDevice
import app.grpc.grpcCall

class FlexStorageCheck(private val viewModel: SettingsViewModel) {

    suspend operator fun invoke() {
        // Other device types leave the LiveData untouched.
        if (viewModel.device is FlexDevice) {
            val result: Result<StorageInfo> = grpcCall { client ->
                client.getFlexInfo(EmptyRequest.getDefaultInstance())
            }

            // postValue lets these updates come from whatever thread the call resumes on.
            result.onSuccess { storageInfo ->
                viewModel.titleLiveData.postValue("Total Space: ${storageInfo.totalSpace} MB")
                viewModel.subtitleLiveData.postValue("Free Space: ${storageInfo.freeSpace} MB")
            }

            result.onFailure {
                viewModel.messageEvent.postValue(Event("Get flex info error 4"))
            }
        }
    }

}
