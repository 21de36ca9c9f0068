/*
 * Asks the camera service for the job's picture list and keeps only the first list's entries, or
 * none if it is missing. It then resets paging to page 0 and starts downloading, or ends loading
 * when nothing came back.
 */
package obdatia

import app.camera.JobRecord
import app.grpc.grpcCall
import app.device3.Event

suspend fun ObdaTiaViewModel.getSessionPhotos() {
    val jobRecord = JobRecord.newBuilder().apply {
        // Without a flexId the record is sent with builder defaults.
        if (flexId != null) {
            jobModeId = (flexType).toInt()
            jobDate = flexId!!
        }
    }.build()
    grpcCall { getJobPictureList(jobRecord) }
        .onSuccess { pictureList ->
            val photos = pictureList.pictureListList.getOrNull(0)?.infoList ?: listOf()
            pendingPhotos = photos
            totalCount = photos.size
            pageIndex = 0
            if (photos.isNotEmpty()) ObdaTiaViewModel.downloadPhotos(this) else isLoading.value = false
        }.onFailure {
            errorEvent.value = Event("Get job picture list error 2")
            isLoading.value = false
        }
}
