/*
 * Sends the helper's deleteItems for removal from the flex in a single gRPC file-operation
 * request, with a loading dialog showing their count until the request returns.
 */
package app.backup

import app.camera.FileOperationType
import app.camera.PictureOperation
import app.device3.LoadingDialog
import app.grpc.grpcCall
import com.telvotro.mobile.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeleteFromFlexAction(private val helper: BackupHelper) : () -> Unit {
    override fun invoke() {
        val progressDialog = LoadingDialog(helper.activity)
        progressDialog.showLoading(helper.activity.getString(R.string.deleting_from_flex_info, helper.deleteItems.size))
        GlobalScope.launch(Dispatchers.Main.immediate) {
            grpcCall { stub -> stub.fileOperation(PictureOperation.newBuilder().apply {
                addAllPictureList(helper.deleteItems)
                operationType = FileOperationType.FilesDeleteFromFlex
            }.build()) }
                .onFailure { helper.activity.showCameraStatus("File operation error 2") }
            // A failed request only adds a status message; the dialog is still dismissed and
            // BackupHelper.onOperationSuccess still runs on the main thread.
            progressDialog.dismiss()
            BackupHelper.onOperationSuccess(helper)
        }
    }
}
