/*
 * Builds a PhotoFragmentViewModel from the shared gallery view model and isFromStatus, whatever
 * model class is requested.
 */
package app.photo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PhotoViewModelFactory(
    private val galleryPhotosViewModel: GalleryPhotosViewModel,
    private val isFromStatus: Boolean,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T
        = PhotoFragmentViewModel(galleryPhotosViewModel, isFromStatus) as T
}
