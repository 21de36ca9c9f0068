/*
 * Loads a device's camera options once and caches them on that FlexDevice, so later calls skip the
 * remote request. A failure shows an info dialog and returns null.
 */
package app.flex

import android.content.Context
import app.camera.CameraOptionsResponse
import app.camera.PropertyQuery
import app.device3.AlertDialogHelper
import app.grpc.grpcCall

class CameraOptionsLoader(private val device: FlexDevice, private val context: Context) {
    suspend fun load(): CameraOptionsResponse? {
       device.cameraOptions?.let {
           return it
        }
        // A failure stores null here, so the next load tries the request again.
        device.cameraOptions = grpcCall { getCameraOptions(PropertyQuery.getDefaultInstance()) }
            .getOrElse { t ->
                AlertDialogHelper.showInfoWithAction(context, t.message + " getCameraOptions", null)
                null
            }
        return device.cameraOptions
    }
}
