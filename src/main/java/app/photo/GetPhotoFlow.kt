/*
 * Suspends until the view model's list reaches the requested index, then returns that photo tagged
 * with the index.
 */
package app.photo

import app.device3.Event
import gallery.GalleryPhotoUIData
import kotlin.coroutines.suspendCoroutine

class GetPhotoFlow(
    private val index: Int,
    private val viewModel: GalleryPhotosViewModel
) {
    suspend fun getPhoto(): GalleryPhotoUIData {
        // Rechecks after each resume, since a delivered list may still be too short; every pass
        // posts another request.
        while (index > viewModel.photos.lastIndex) {
            suspendCoroutine<Unit> { cont ->
                viewModel.continuation = cont
                viewModel.photosLiveData.postValue(Event(Unit))
            }
        }
        return viewModel.photos[index].copy(index = index)
    }
}
