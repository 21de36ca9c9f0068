/*
 * Checks the file's size against the Flex device's allowed maximum, asks a gRPC service for a URL
 * for the file, and opens that URL in the activity; either failure shows a status message and
 * returns.
 */
package gallery

import app.camera.CameraInfoUpdate
import app.camera.CameraUrl
import app.camera.FileInfo
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.gallery.GalleryActivity
import app.flex.FlexDevice
import app.grpc.grpcCall
import io.grpc.Metadata

suspend fun copyToFlexVideo(activity: GalleryActivity, request: FileInfo) {
    val flexDevice = activity.requireDevice() as FlexDevice
    val storageInfo = flexDevice.getFlexInfo(false)
    // Null storage info means a limit of 0, so any file larger than 0 is rejected.
    val maxSize = storageInfo?.allowedMaxFileSize ?: 0
    val fileSize = request.size
    if (fileSize > maxSize) {
        val dialogMessage = activity.getString(R.string.too_big_error)
        activity.showCameraStatus(dialogMessage)
        return
    }
    val urlResponse = grpcCall<CameraUrl> { service ->
        val fileNotification = CameraInfoUpdate.newBuilder().setInfo(request).build()
        service.fileCreateURL(fileNotification, Metadata())
    }
    if (urlResponse.exceptionOrNull() != null) {
        activity.showCameraStatus("File create url error")
        return
    }
    val url = urlResponse.getOrThrow()
    val videoUrl = url.url
    activity.showWebPage(videoUrl)
}
