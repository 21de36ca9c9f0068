/*
 * Photo card holder; its ViewUtilsBase, built with 14, decodes the thumbnails the adapter binds.
 */
package gallery

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PhotoCardsBinding
import app.viewutils.ViewUtilsBase

class GalleryPhotoViewHolder (val binding: PhotoCardsBinding, val onClick: (Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {
    val thumbnailLoader = ViewUtilsBase(14,)
}
