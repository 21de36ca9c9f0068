package app.backup

import app.camera.EmptyRequest
import app.grpc.grpcCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FlexInfoCoroutine(private val backupHelper: BackupHelper) {

    // Returns the flex info response, or null after reporting the failure
    suspend fun flexInfo() = grpcCall {
        getFlexInfo(EmptyRequest.getDefaultInstance())
    }.getOrElse {
        // Reporting touches the activity's UI, so it switches to the main thread whichever
        // dispatcher the caller is on.
        withContext(Dispatchers.Main.immediate) {
            backupHelper.activity.showCameraStatus("Get flex info error 2")
        }
        null
    }
}
