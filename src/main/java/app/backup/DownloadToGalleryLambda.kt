/*
 * Downloads the helper's files from the camera one at a time on the IO dispatcher, buffers each
 * file's streamed chunks and saves them as a photo. Files that are too big get an error dialog and
 * are skipped, and stream errors are caught so the loop goes on. After the loop, progressDialog is
 * dismissed and BackupHelper.onOperationSuccess runs.
 */
package app.backup

import app.camera.CameraInfoRequest
import app.camera.VideoType
import app.device3.AlertDialogHelper
import app.device3.LoadingDialog
import app.grpc.grpcCall
import com.telvotro.mobile.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

class DownloadToGalleryLambda(private val progressDialog: LoadingDialog, private val helper: BackupHelper) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            helper.files.forEach { file ->
                if (file.size != 0 && file.size > helper.getStorageInfo()!!.allowedMaxFileSize) {
                    withContext(Dispatchers.Main.immediate) {
                        AlertDialogHelper.showErrorRes(helper.activity, R.string.too_big_error)
                    }
                    return@forEach
                }
                // The request carries a copy of the file info with its type set to ImageNormal,
                // and the copy's name is used for the saved photo.
                val newFile = file.toBuilder().apply { type = VideoType.ImageNormal }.build()
                grpcCall { stub -> stub.downloadFile(CameraInfoRequest.newBuilder().apply {
                    info = newFile
                }.build()) }.onSuccess {
                    val outputStream = ByteArrayOutputStream()
                    try {
                        it.onEach { response ->
                            outputStream.write(response.data.chunk.toByteArray())
                        }.onCompletion { cause ->
                            if (cause == null) {
                                // The photo is saved only when the flow ends without an error, so
                                // a broken stream writes no partial photo.
                                val byteArray = outputStream.toByteArray()
                                helper.fileHelper.savePhoto(byteArray, null, newFile.name)
                            }
                        }.collect()
                    } catch (e: Throwable) {
                        // A failed transfer of one file does not stop the remaining downloads
                    }
                }
                    .onFailure {
                        withContext(Dispatchers.Main.immediate) {
                            helper.activity.showCameraStatus("Download file 5")
                        }
                    }
            }
        }
        progressDialog.dismiss()
        BackupHelper.onOperationSuccess(helper)
    }
}
