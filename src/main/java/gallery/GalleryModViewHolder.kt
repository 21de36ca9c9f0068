/*
 * Caption row holder; VIEW_TYPE 0 is the only view type the adapter returns in caption mode.
 */
package gallery

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CaptionBinding

class GalleryModViewHolder(val binding: CaptionBinding, val onClick: (GalleryModUIData) -> Unit):
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
