/*
 * Reads the camera's storage info over gRPC and shows any failure in a dialog. On success it saves
 * the live-view quality and switches backup off when the camera reports any other backup source.
 */
package app.callbacks

import app.camera.BackupSource
import app.camera.CameraSettings
import app.camera.EmptyRequest
import app.camera.StorageInfo
import app.device3.AlertDialogHelper
import app.grpc.grpcCall
import com.telvotro.mobile.settings.settings.LiveviewQualitySettingsActivity
import com.telvotro.mobile.ui.activity.MenuActivity
import io.grpc.Metadata
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.checkBackupOption(activity: MenuActivity) {

    val flexCallResult = grpcCall { stub ->
        stub.getFlexInfo(EmptyRequest.getDefaultInstance())
    }

    val error = flexCallResult.exceptionOrNull()
    if(error != null) {
        // The dialog is shown on the main dispatcher because Android UI must be created on the
        // main thread. The appended " getFlexInfo" names the call that failed.
        withContext(Dispatchers.Main.immediate) {
            AlertDialogHelper.showInfoWithAction(activity, error.message + " getFlexInfo", null)
        }
    }
    // A Result is either a failure or a success, so only one of the two blocks runs.
    if(flexCallResult.isSuccess) {
        val flextInfo: StorageInfo = flexCallResult.getOrThrow()

        LiveviewQualitySettingsActivity.saveLiveviewQuality(flextInfo.liveviewQuality)
        // Turn the camera's backup off when it is set to anything else
        if(flextInfo.backupSource != BackupSource.BackupDisabled && flextInfo.backupSource != BackupSource.BackupNone) {
            grpcCall { stub ->
                stub.setFlexInfo(CameraSettings.newBuilder().setBackupSource(BackupSource.BackupDisabled).build(), Metadata())
            }
        }
    }
}
