package app.brilerio

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PhotoThumbnailBindingBase
import app.viewutils.ViewUtilsBase

/**
 * View holder for gallery photos
 * @param binding Layout resource binding
 */
class BrileRioPhotoViewHolder(val binding: PhotoThumbnailBindingBase) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Helper used for decoding the photo bitmaps
     */
    val cache = ViewUtilsBase(14)
}
