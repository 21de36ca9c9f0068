/*
 * Holds the loaded photo list and lets one suspended reader continue once new photos are set
 * through setPhotos.
 */
package app.photo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.device3.Event
import gallery.GalleryPhotoUIData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class GalleryPhotosViewModel : ViewModel() {

    var currentPage = 0
    var pageLimit = 0
    var continuation: Continuation<Unit>? = null
    val photos = mutableListOf<GalleryPhotoUIData>()
    val photosLiveData = MutableLiveData<Event<Unit>>()

    fun setPhotos(data: List<GalleryPhotoUIData>) {
        photos.clear()
        photos += data
        // Clearing after resuming ensures the continuation is resumed only once.
        continuation?.resume(Unit)
        continuation = null
    }
}
