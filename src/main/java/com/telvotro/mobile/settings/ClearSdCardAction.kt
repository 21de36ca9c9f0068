/*
 * Clears all files on the camera's SD card through a gRPC file operation, as a no-argument
 * callback bound to a SettingsActivity. The call runs in the activity's lifecycle scope, so it is
 * cancelled if the activity is destroyed. Success shows a short snackbar, and failure shows a
 * camera status message instead.
 */
package com.telvotro.mobile.settings

import app.camera.FileOperationType
import app.camera.PictureOperation
import app.grpc.grpcCall
import com.google.android.material.snackbar.Snackbar
import com.telvotro.mobile.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ClearSdCardAction(
    private val activity: SettingsActivity
) : () -> Unit {

    override fun invoke() {
        activity.lifecycleScope.launch {
            val result = grpcCall {
                fileOperation(
                    PictureOperation.newBuilder()
                        .setOperationType(FileOperationType.FilesClearAll)
                        .build()
                )
            }

            if (result.isSuccess) {
                Snackbar.make(
                    activity.binding.mContainer,
                    activity.getString(R.string.sd_card_successful),
                    Snackbar.LENGTH_SHORT
                ).show()
            }

            // A Result is either success or failure, so exactly one of the two messages appears.
            result.exceptionOrNull()?.let {
                activity.showCameraStatus("File operation error 4")
            }
        }
    }
}
