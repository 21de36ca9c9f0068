/*
 * Backs a gallery screen that pages photo previews over gRPC and exposes loading, selection and
 * title state as LiveData. downloadPhotos takes the next slice of pendingPhotos and fetches each
 * file in parallel through downloadPhoto. It sorts the results by index, appends them to photos on
 * the main thread, and calls itself until pageIndex reaches totalCount. The stage picked from
 * flexType decides what toggleSelection does and whether isRequesting starts true. Each page is
 * cut from pendingPhotos between pageIndex and totalCount, so both are read on every paging call.
 */
package obdatia

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.camera.CameraInfoRequest
import app.camera.EmptyRequest
import app.camera.FileInfo
import app.camera.VideoType
import app.camera.StorageInfo
import app.device3.Event
import app.device3.addSources
import app.grpc.grpcCall
import app.viewutils.ViewUtilsBase
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.gallery.GalleryItemType
import com.telvotro.mobile.flex.gallery.SelectionState
import gallery.GalleryPhotoUIData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

class ObdaTiaViewModel(val title: String, val flexType: Long, val flexId: String?) :
    BaseViewModel() {

    /**
     * Start of the next page in pendingPhotos; downloadPhotos advances it before that page's
     * downloads finish.
     */
    var pageIndex = 0
    private val pageSize = 10
    /**
     * Upper bound for pageIndex; paging stops once pageIndex reaches this value.
     */
    var totalCount = Int.MAX_VALUE
    private val emptyItem =
        GalleryPhotoUIData(null, null, 0, type = GalleryItemType.EMPTY)
    /**
     * Cleared after the first page that arrives while isRequesting is true, so only that page's
     * first photo is posted to selectionState.
     */
    private var firstLoad = true
    var pendingPhotos: List<FileInfo> = emptyList()
    private val photoCache = ViewUtilsBase(14)
    /**
     * First access runs fetchFlexInfo to completion on the calling thread and keeps the result,
     * which is null when the call failed.
     */
    val flexInfoResponse = lazy {
        runBlocking { fetchFlexInfo() }
    }
    val isLoading = MutableLiveData(true)
    val photos = mutableListOf<GalleryPhotoUIData>()
    val photosLive = MutableLiveData<List<GalleryPhotoUIData>>(photos)
    /**
     * While isLoading is true, a LOADING placeholder is appended to the list shown; otherwise an
     * empty photos list is shown as a single EMPTY item.
     */
    @JvmField val photosMerged = MediatorLiveData<List<GalleryPhotoUIData>>().apply {
        addSources(photosLive, isLoading) {
            value = if (isLoading.value == true) {
                photos + GalleryPhotoUIData(type = GalleryItemType.LOADING)
            } else {
                photos.takeIf { it.isNotEmpty() } ?: listOf(emptyItem)
            }
        }
    }
    @JvmField val isRequesting = MutableLiveData(false)
    val isReady = MutableLiveData(true)
    /**
     * True only when isRequesting and isReady are both true, and recomputed whenever either one
     * changes.
     */
    @JvmField val canDownload = MediatorLiveData<Boolean>().apply {
        addSources(isRequesting, isReady) {
            value = isRequesting.value == true && isReady.value == true
        }
    }
    @JvmField val isSelecting = MutableLiveData(false)
    @JvmField val titleText = MutableLiveData(formatString(R.string.empty))
    /**
     * Emits true whenever titleText is non-empty.
     */
    @JvmField val titleLive: LiveData<Boolean> = titleText.map(NonEmptyStringMapper()::apply)
    val messageEvent = MutableLiveData<Event<Unit>>()
    val selectionState = MutableLiveData<StitchResult>()
    @JvmField val titleResId = MutableLiveData(R.string.empty)
    @JvmField val selectionMode = MutableLiveData(false)
    val canSelect = MutableLiveData(true)
    /**
     * True only when isRequesting and canSelect are both true.
     */
    @JvmField val canSelectMerged = MediatorLiveData<Boolean>().apply {
        addSources(isRequesting, canSelect) {
            value = isRequesting.value == true && canSelect.value == true
        }
    }
    val navigationEvent = MutableLiveData<Event<Unit>>()

    // 1: preview mode, 2: stitch/selection mode, 3: neither
    private var stage =
        when {
            // flexType 4 or 43 yields stage 1, and 8 or 10 yields stage 2; any other value makes
            // init and toggleSelection do nothing.
            flexType == 4L || flexType == 43L -> 1
            flexType == 8L || flexType == 10L -> 2
            else -> 3
        }
    val detailEvent = MutableLiveData<Event<Int>>()
    val selectedPhotos = arrayListOf<GalleryPhotoUIData>()
    val errorEvent = MutableLiveData<Event<String>>()

    class NonEmptyStringMapper : Function<String, Boolean> {
        override fun apply(input: String): Boolean = input.isNotEmpty()
    }

    /**
     * Stages 1 and 2 start with isRequesting true, which is one of the two conditions behind
     * canDownload and canSelectMerged; stage 3 keeps the defaults.
     */
    init {
        when (stage) {
            1 -> {
                isRequesting.value = true
                titleResId.value = R.string.preview
            }
            2 -> {
                isRequesting.value = true
                titleResId.value = R.string.stitch
            }
        }
    }

    fun formatString(resId: Int, vararg formatArgs: Any) =
        Telvotro.Instance.getString(resId, *formatArgs)

    /**
     * In stage 2 it flips selectionMode, drops any chosen photos, and marks every item UNSELECTED
     * on entry or NONE on exit; in stage 1 it runs PreviewTask on the Default dispatcher.
     */
    fun toggleSelection() {
        if (stage == 2) {
            selectedPhotos.clear()
            // selectionMode starts as false, so it has a value; the new mode is applied to the
            // items at once even though the LiveData update is only posted.
            val selecting = !selectionMode.value!!
            selectionMode.postValue(selecting)
            photos.forEachIndexed { index, item ->
                photos[index] =
                    item.copy(selectStatus = if (selecting) SelectionState.UNSELECTED else SelectionState.NONE)
            }
            // Assigned through value rather than postValue, so this branch has to run on the main
            // thread.
            photosLive.value = photos
        } else if (stage == 1) {
            viewModelScope.launch(Dispatchers.Default) {
                PreviewTask(this@ObdaTiaViewModel)()
            }
        }
    }

    /**
     * On a failed gRPC call it posts an error event and returns null.
     */
    private suspend fun fetchFlexInfo(): StorageInfo? {
        val response = grpcCall {
            getFlexInfo(EmptyRequest.getDefaultInstance())
        }
        return if (response.isSuccess) response.getOrNull()
        else {
            errorEvent.postValue(Event("Get flex info error"))
            null
        }
    }

    companion object {
        /**
         * Each call fetches one page and then recurses for the next. With totalCount 25 and
         * pageSize 10, the pages cover 0–10, 10–20 and 20–25; pageIndex then equals totalCount and
         * isLoading turns false.
         */
        fun downloadPhotos(viewModel: ObdaTiaViewModel): Job {
            return viewModel.viewModelScope.launch(Dispatchers.Default) {
                val start = viewModel.pageIndex
                val end = (viewModel.pageIndex + viewModel.pageSize).coerceAtMost(viewModel.totalCount)
                // Advanced before the downloads so that the recursive call starts from the
                // following page.
                viewModel.pageIndex = end
                val deferred = viewModel.pendingPhotos.subList(start, end).mapIndexed { index, fileInfo ->
                    async(Dispatchers.Default) {
                        // The index counts from 0 within this page only, so sorting by it orders
                        // items inside a page, not across pages.
                        downloadPhoto(fileInfo, index, viewModel)
                    }
                }
                // Failed downloads return null and are dropped, so a page can add fewer than
                // pageSize items.
                val newItems = deferred.awaitAll().filterNotNull().sortedWith(PhotoDateComparator())
                if (viewModel.firstLoad && viewModel.isRequesting.value!!) {
                    viewModel.firstLoad = false
                    newItems.firstOrNull()?.byteArray?.let {
                        val bitmap = viewModel.photoCache.decodeSampledBitmap(it, 720)
                        bitmap?.let { bmp -> viewModel.selectionState.postValue(StitchResult(bmp, true)) }
                    }
                }
                // photos is a plain list that photosMerged reads, so it is changed on the main
                // thread.
                withContext(Dispatchers.Main) {
                    viewModel.photos.addAll(newItems)
                    viewModel.photosLive.postValue(viewModel.photos)
                }
                if (viewModel.pageIndex < viewModel.totalCount) downloadPhotos(viewModel)
                else viewModel.isLoading.postValue(false)
            }
        }

        /**
         * Requests the ImagePreview version of fileInfo and writes the streamed chunks into a
         * buffer. The item is built when the flow completes and stays null if the call fails.
         */
        private suspend fun downloadPhoto(fileInfo: FileInfo, index: Int, viewModel: ObdaTiaViewModel): GalleryPhotoUIData? {
            var item: GalleryPhotoUIData? = null
            val buffer = ByteArrayOutputStream()
            val downloadRequest = CameraInfoRequest.newBuilder().apply {
                info = fileInfo.toBuilder().apply {
                    type = VideoType.ImagePreview
                }.build()
            }.build()
            val resp = grpcCall {
                downloadFile(downloadRequest)
            }
            if (resp.isSuccess) {
                // Exceptions thrown while collecting the stream are caught here and not rethrown.
                kotlin.runCatching {
                    resp.getOrThrow()
                        .onEach { payload ->
                            val bytes = payload.data.chunk
                            buffer.write(bytes.toByteArray())
                        }
                        .onCompletion {
                            item = GalleryPhotoUIData(
                                info = fileInfo,
                                byteArray = buffer.toByteArray(),
                                index = index
                            )
                        }
                        .collect()
                }
            }
            if (resp.isFailure) viewModel.errorEvent.postValue(Event("Download file error 4"))
            return item
        }
    }
}
