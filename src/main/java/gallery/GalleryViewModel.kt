/*
 * Pages image previews from the connected device into an observable gallery list. getAllPhotos
 * asks for one page of file listings at offset loadedCount, downloads each listed preview
 * concurrently on the IO dispatcher, then appends the results to photos on the main thread. value
 * merges photos with loading to add a trailing loading item or a single empty item. totalCount and
 * loadedCount decide whether another page is requested, and reset clears both and starts again
 * from offset zero.
 */
package gallery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.camera.CameraFunction
import app.camera.CameraInfoRequest
import app.camera.FileInfo
import app.camera.FileListRequest
import app.camera.FileSourceType
import app.camera.VideoType
import app.device3.Event
import app.device3.addSources
import app.flex.FlexDevice
import app.grpc.grpcCall
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.gallery.GalleryItemType
import com.telvotro.mobile.flex.gallery.SelectionState
import io.grpc.Metadata
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

class GalleryViewModel : BaseViewModel() {
    val pageSize = 15
    val emptyItem = GalleryPhotoUIData(type = GalleryItemType.EMPTY)
    /**
     * Starts at the largest Int so the totalCount <= loadedCount guard cannot stop the first
     * request; it becomes the server's reported total once a page arrives.
     */
    var totalCount = Int.MAX_VALUE
    var loadedCount = 0
    val loading = MutableLiveData(false)
    /**
     * Stays true until getAllPhotos is first called, so the shown list keeps a loading item
     * instead of the empty item before any request.
     */
    var initialLoad = true
    val photos = mutableListOf<GalleryPhotoUIData>()
    val photosState = MutableLiveData<List<GalleryPhotoUIData>>(photos)
    val value = MediatorLiveData<List<GalleryPhotoUIData>>()
    val selectMode = MutableLiveData(false)
    var loadJob: Job? = null
    val selectButtonText: LiveData<Int> =
        selectMode.map { if (it) R.string.cancel else R.string.select }

    val fileInfos = mutableListOf<FileInfo>()
    val fileInfosState = MutableLiveData<List<FileInfo>>(fileInfos)

    val cameraSource = MutableLiveData(false)

    val errorMessage = MutableLiveData<Event<String>>()

    val cameraOptionVisible = MutableLiveData(false)

    init {

        // The shown list gets a trailing loading item while fetching, or a single empty item when nothing was found
        value.addSources(
            photosState, loading
        ) {
            // For example, with loading false, initialLoad false and no photos the list is just
            // [emptyItem]; with loading true and 15 photos it is those 15 plus one loading item.
            val data = if (loading.value != true && !initialLoad) {
                if (photos.isEmpty()) listOf(emptyItem) else photos
            } else {
                photos.plus(GalleryPhotoUIData(type = GalleryItemType.LOADING))
            }
            this.value = data
        }
        // Only a FlexDevice that supports the camera gallery function switches listing to the
        // camera source; otherwise FileSourceFlex is requested.
        val device = Telvotro.Instance.currentDevice
        if (device is FlexDevice) {
            if (device.isFunctionSupported(CameraFunction.CF_CameraGalleryAvaiable)) {
                cameraSource.value = true
                cameraOptionVisible.value = true
            }
        }
    }

    fun toggleSelection() {
        fileInfos.clear()
        val isInSelectMode = !selectMode.value!!
        selectMode.value = isInSelectMode
        photos.forEachIndexed { index, item ->
            photos[index] = item.copy(selectStatus = if (isInSelectMode) SelectionState.UNSELECTED else SelectionState.NONE)
        }
        // Publishes the relabelled list straight to value, without the loading or empty item the
        // mediator adds.
        value.value = photos
    }

    fun getAllPhotos() {
        initialLoad = false
        // Returns while a fetch is running or once every file is counted, e.g. totalCount 30 and
        // loadedCount 30, so pages never overlap.
        if (loading.value != false || totalCount <= loadedCount) {
            return
        }
        loading.value = true

        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val r = grpcCall {
                val listSize = pageSize
                // The offset is the number of listings already counted, so after two full pages
                // the request covers entries 30 to 44.
                val request = FileListRequest.newBuilder().setListOffset(loadedCount)
                    .setListSize(listSize)
                    .setFileSource(
                        if (cameraSource.value!!) FileSourceType.FileSourceCamera else FileSourceType.FileSourceFlex
                    )
                    .build()
                queryFileSystem(request, Metadata())
            }
            // On failure the counters stay unchanged, so the next call requests the same offset
            // again.
            if (r.isFailure) {
                errorMessage.postValue(Event("Query file system error"))
                loading.postValue(false)
            } else {
                val response = r.getOrThrow()
                // Each preview downloads in its own coroutine; i records its position within the
                // page.
                val jobs = response.infoList.mapIndexed { i, info ->
                    async(Dispatchers.IO) {
                        downloadPhoto(info, i)
                    }
                }
                val list = jobs.awaitAll()
                // The page is taken in on the main thread, where toggleSelection and reset change
                // the list; a fetch that reset cancelled in the meantime adds nothing.
                withContext(Dispatchers.Main) {
                    totalCount = response.totalFileSize
                    // Counts every listed file, including ones whose download returned null and
                    // are dropped below, so the next offset still moves past them.
                    loadedCount += response.infoList.size
                    photos.addAll(list.filterNotNull().sortedBy { it.index })
                    photosState.value = photos
                    loading.value = false
                }
            }
        }
    }

    /**
     * Requests the ImagePreview variant of the file and gathers the streamed chunks in memory;
     * returns null when the download call fails.
     */
    private suspend fun downloadPhoto(info: FileInfo, i: Int): GalleryPhotoUIData? {
        var item: GalleryPhotoUIData? = null
        val downloadRequest =
            CameraInfoRequest.newBuilder()
                .setInfo(info.toBuilder().setType(VideoType.ImagePreview).build())
                .build()
        val downloadReplyR = grpcCall {
            downloadFile(downloadRequest)
        }

        if (downloadReplyR.isSuccess) {
            val frames = downloadReplyR.getOrThrow()

            val outputStream = ByteArrayOutputStream()
            try {
                frames.onEach {
                    outputStream.write(it.data.chunk.toByteArray())
                }.onCompletion {
                    // onCompletion runs on a normal end and on failure alike; the selection state
                    // follows select mode at that moment.
                    item = GalleryPhotoUIData(
                        info = info,
                        byteArray = outputStream.toByteArray(),
                        index = i,
                        selectStatus = if (selectMode.value == true) SelectionState.UNSELECTED else SelectionState.NONE,
                    )
                }.collect()
            } catch (e: Throwable) {
                // Transfer errors are ignored; the item has already been built from the received bytes
            }
        }
        if (downloadReplyR.isFailure) {
            errorMessage.postValue(Event("Download file error"))
        }
        return item
    }

    fun reset() {
        fileInfos.clear()
        fileInfosState.value = fileInfos
        photos.clear()
        loadJob?.cancel()
        loadedCount = 0
        totalCount = Int.MAX_VALUE
        // loading must be false before getAllPhotos, whose guard would otherwise return while the
        // cancelled fetch still had it set.
        loading.value = false
        getAllPhotos()
    }
}
