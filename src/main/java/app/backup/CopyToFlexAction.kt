/*
 * Copies every camera-only file to the Flex behind a loading dialog, as a function object with no
 * arguments. A coroutine on the main dispatcher first checks file sizes against the storage limit
 * and sends one copy request only if all pass. It then dismisses the dialog and shows either an
 * error or the shared success path.
 */
package app.backup

import app.camera.FileOperationType
import app.camera.PictureOperation
import app.device3.AlertDialogHelper
import app.device3.LoadingDialog
import app.grpc.grpcCall
import com.telvotro.mobile.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CopyToFlexAction(
    val helper: BackupHelper
) : () -> Unit {
    override fun invoke() {
        LoadingDialog(helper.activity).apply {
            val copyText = helper.activity.getString(
                R.string.copying_to_flex_info,
                helper.flexOnlyItems.size
            )
            showLoading(copyText)
        }.also { dialog ->
            GlobalScope.launch(Dispatchers.Main.immediate) {
                // Zero-size files skip the limit. With allowedMaxFileSize 4000, sizes 0 and 3000
                // pass, while one file of 5000 blocks the whole copy, so nothing is sent.
                val tooBigToExport = helper.flexOnlyItems.any { file ->
                    file.size != 0 && file.size > helper.getStorageInfo()!!.allowedMaxFileSize
                }
                if (!tooBigToExport) {
                    val copyResult = grpcCall {
                        val operation = PictureOperation.newBuilder()
                            .addAllPictureList(helper.flexOnlyItems)
                            .setOperationType(FileOperationType.FilesCopyFromCameraToFlex)
                            .build()
                        fileOperation(operation)
                    }
                    // A failed request shows a status message here.
                    if (copyResult.exceptionOrNull() != null) {
                        helper.activity.showCameraStatus("File operation error")
                    }
                }
                dialog.dismiss()
                if (tooBigToExport) {
                    AlertDialogHelper.showErrorRes(helper.activity, R.string.too_big_error)
                } else {
                    BackupHelper.onOperationSuccess(helper)
                }
            }
        }
    }
}
