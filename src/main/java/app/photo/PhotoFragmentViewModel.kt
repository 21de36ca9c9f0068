/*
 * Keeps the pager's photo list, which starts as one loading placeholder at the gallery's current
 * page and gains a placeholder on each side as photos download. photoSelected records the position
 * and, for an unloaded placeholder, fetches and downloads it. downloadPhoto swaps in the result
 * and republishes the same mutable list through photosState. A mediator recomputes histograms of
 * the current photo on the IO dispatcher whenever the list, the position or the toggle changes.
 */
package app.photo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.camera.FileInfo
import app.device3.Event
import app.device3.addSources
import app.codec.MediaHelper
import app.viewutils.ViewUtilsBase
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.gallery.GalleryItemType
import gallery.GalleryPhotoUIData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoFragmentViewModel(
    val galleryPhotosViewModel: GalleryPhotosViewModel,
    isFromStatus: Boolean,
) : ViewModel() {

    val photoRepository = PhotoRepository(isFromStatus)
    private val bitmapDecoder = ViewUtilsBase(14)

    val currentPosition = MutableLiveData(0)
    /**
     * photosState wraps this same list object, so edits become visible to observers only when it
     * is reassigned.
     */
    val photos = mutableListOf(
        GalleryPhotoUIData(index = galleryPhotosViewModel.currentPage, type = GalleryItemType.LOADING)
    )
    val photosState = MutableLiveData<List<GalleryPhotoUIData>>(photos)
    val photoResult = MutableLiveData<Event<GalleryPhotoUIData>>()
    val controlsVisible = MutableLiveData(true)
    /**
     * Holds item.index values, not pager positions, so that a placeholder selected again is not
     * fetched twice.
     */
    val loadingPositions = HashSet<Int>()

    private var histogramJob: Job? = null
    val histogramEnabled = MutableLiveData(false)
    private val _histogram = MediatorLiveData<List<FloatArray>>()
    val histogram: LiveData<List<FloatArray>> = _histogram

    init {
        // Recomputes the histogram whenever the photos, the position or the toggle change
        _histogram.addSources(photosState, currentPosition, histogramEnabled) {
            // Cancelling the previous job leaves only the latest trigger able to post; the
            // ensureActive checks stop a cancelled job after decoding and after computing.
            histogramJob?.cancel()
            histogramJob = viewModelScope.launch(Dispatchers.IO) {
                val result = if (histogramEnabled.value!!) {
                    currentPhoto?.byteArray?.let {
                        val bmp = bitmapDecoder.decodeSampledBitmap(it, 720)
                        ensureActive()
                        val histograms = MediaHelper().computeHistograms(bmp)
                        coroutineContext.ensureActive()
                        histograms
                    }
                } else null
                // FloatArrays compare by reference, so this mainly skips posting null when the
                // value is already null.
                if (_histogram.value != result) _histogram.postValue(result)
            }
        }
    }

    val downloading = MutableLiveData(false)
    val infoVisible = MutableLiveData(false)
    val iconRes: LiveData<Int> = infoVisible.map {
        if (it) R.drawable.ic_close else R.drawable.ic_hdd
    }
    fun toggleInfo() { infoVisible.value = !infoVisible.value!! }

    val exifData = MutableLiveData<FileInfo?>(null)
    val errorEvent = MutableLiveData<Event<String>>()
    val isGallerySource: Boolean = !isFromStatus
    val isGalleryMode: Boolean = !isFromStatus

    /**
     * Null when the position is out of range, the item is not a PHOTO, or it has no bytes yet.
     */
    val currentPhoto: GalleryPhotoUIData?
        get() = photos.getOrNull(currentPosition.value!!)?.takeIf {
            it.type == GalleryItemType.PHOTO && it.byteArray != null
        }

    /**
     * Runs on viewModelScope's main dispatcher; position must be a valid index into photos or
     * photos[position] throws.
     */
    fun photoSelected(position: Int) = viewModelScope.launch {
        currentPosition.value = position

        val item = photos[position]
        exifData.value = item.info

        // Loaded photos and placeholders already being fetched stop here, after position and EXIF
        // data are updated.
        if (item.type != GalleryItemType.LOADING || loadingPositions.contains(item.index))
            return@launch
        loadingPositions.add(item.index)

        val photo = GetPhotoFlow(item.index, galleryPhotosViewModel).getPhoto()
        downloadPhoto(photo, photos.indexOf(item))
    }

    private suspend fun downloadPhoto(photo: GalleryPhotoUIData, position: Int) {
        // Main.immediate keeps the list edits on the main thread, where photoSelected and the
        // pager also touch photos.
        withContext(Dispatchers.Main.immediate) {
            val placeholder = photos[position]
            val photoId = placeholder.id
            val onError: (String) -> Unit = { errorEvent.value = Event(it) }

            val data = photoRepository.downloadPhoto(photo, photoId, onError)
            // Front inserts may have shifted the placeholder while downloading.
            val position = photos.indexOf(placeholder)
            photos[position] = data
            if (currentPosition.value == position)
                exifData.value = data.info

            // Read before the front insert, so the tail check uses the old layout: a lone
            // placeholder for index 5 becomes [LOADING 4, photo 5, LOADING 6]. Index 0 gets no
            // front placeholder, and pageLimit gets no tail one.
            val lastIndex = photos.lastIndex
            if (data.index > 0 && position == 0)
                photos.add(0, GalleryPhotoUIData(index = data.index - 1, type = GalleryItemType.LOADING))
            if (
                data.index < galleryPhotosViewModel.pageLimit
                && position == lastIndex
            )
                photos += GalleryPhotoUIData(index = data.index + 1, type = GalleryItemType.LOADING)

            // Reassigning the same list notifies the pager observer and the histogram mediator.
            photosState.value = photos
        }
    }
}
