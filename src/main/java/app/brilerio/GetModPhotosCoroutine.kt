/*
 * Loads recent job photos for the device held by the view model and publishes them as dated
 * sections. One gRPC call fetches picture lists for the job mode given by deviceId. Within each
 * list, every picture entry is downloaded as an image preview in its own async task on
 * Dispatchers.Default, and the streamed chunks are gathered into a byte buffer. The photos are
 * sorted by index and paired with the list's long-format date. Each section is then appended to
 * viewModel.photos, which is posted to photosLiveData after every list. Loading is posted false
 * once at the end, or earlier on the failure path.
 */
package app.brilerio

import android.text.format.DateFormat
import app.camera.CameraInfoRequest
import app.camera.JobRecord
import app.camera.PictureListResponse
import app.camera.VideoType
import app.device3.Event
import app.grpc.grpcCall
import io.grpc.Metadata
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * Class for loading photos from mod
 */
object GetModPhotosCoroutine {
    /**
     * Comparator for sorting photos by index
     */
    private class PhotoDateComparator : Comparator<BrileRioPhotoUIData> {
        /**
         * Orders by index only; equal indices compare equal, and because sortedWith is stable,
         * such photos keep their order.
         */
        override fun compare(a: BrileRioPhotoUIData, b: BrileRioPhotoUIData): Int {
            return compareValues(a.index, b.index)
        }
    }

    /**
     * Method for loading photos from mod
     */
    suspend fun CoroutineScope.getModPhotos(viewModel: DeviceViewModel) {
        // Requests one page starting at offset 0 with size 5, for the job mode taken from deviceId
        // through toInt.
        val result = grpcCall {
            val jobRecord = JobRecord.newBuilder().apply {
                pictureListOffset = 0
                pictureListSize = 5
                jobModeId = viewModel.deviceId.toInt()
            }.build()
            getJobPictureList(jobRecord, Metadata())
        }

        // onFailure is inline, so the return below leaves getModPhotos itself, and no sections are
        // published.
        result.onFailure {
            viewModel.events.postValue(Event("Get job picture list error"))
            // This early return skips the final loading update, so loading is cleared here.
            viewModel.loading.postValue(false)
            return
        }
        // Once the failure case has returned, getOrThrow yields the value; the cast expects that
        // value to be a PictureListResponse.
        val pictureListResponse = result.getOrThrow() as PictureListResponse

        for (jobPictureList in pictureListResponse.pictureListList) {
            // mapIndexed passes each entry's position in infoList, which becomes the photo index
            // that the comparator sorts by.
            val infoDeferred = jobPictureList.infoList.mapIndexed { index, info ->
                async(Dispatchers.Default) {
                    var photoUIData: BrileRioPhotoUIData? = null
                    val infoBuilder = info.toBuilder().apply {
                        // Only the type is changed to ImagePreview; the rest of the entry's info
                        // is sent unchanged.
                        type = VideoType.ImagePreview
                    }
                    val request = CameraInfoRequest.newBuilder().apply {
                        this.info = infoBuilder.build()
                    }.build()

                    val response =
                        grpcCall { downloadFile(request) }
                    // When the download call fails, photoUIData stays null and the entry is later
                    // dropped by filterNotNull.
                    if (response.isSuccess) {
                        val flow = response.getOrThrow()
                        val fileBytes = ByteArrayOutputStream()
                        // Download errors are ignored
                        try {
                            // Chunks are appended in arrival order, and the photo is built from
                            // all buffered bytes when collection completes.
                            flow
                                .onEach { response ->
                                    fileBytes.write(response.data.chunk.toByteArray())
                                }
                                .onCompletion {
                                    photoUIData =
                                        BrileRioPhotoUIData(fileBytes.toByteArray(), index)
                                }
                                .collect()
                        } catch (e: Throwable) {
                        }
                    }
                    // Each task's result is either a finished photo or null.
                    photoUIData
                }
            }

            // awaitAll suspends until every download task of this list has finished, and it
            // returns results in the order of infoList.
            val photoList = infoDeferred.awaitAll().filterNotNull()
            val photoListSorted = photoList.sortedWith(PhotoDateComparator())

            val rawDate = jobPictureList.jobDate

            // jobDate must match the pattern yyyy.MM.dd HH:mm:ss, since parse throws
            // ParseException otherwise. The long date format keeps only the calendar date and
            // drops the time.
            val date = DateFormat.getLongDateFormat(viewModel.helper.context).format(
                SimpleDateFormat("yyyy.MM.dd HH:mm:ss").parse(
                    jobPictureList.jobDate
                )!!
            )

            // photos accumulates across all lists, and the same list object is posted after each
            // one, so observers see sections arrive one at a time.
            viewModel.photos.add(BrileRioUIData(rawDate, date, photoListSorted))
            viewModel.photosLiveData.postValue(viewModel.photos)
        }

        // Reached only after every picture list has been processed.
        viewModel.loading.postValue(false)
    }
}
