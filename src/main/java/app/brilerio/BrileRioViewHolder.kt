package app.brilerio

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PhotoSectionBinding

/**
 * View holder for gallery items
 * @param binding Element binding
 */
class BrileRioViewHolder(val binding: PhotoSectionBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * BrileRioAdapter compares view types against the literals 1 and 2, not against this
         * value.
         */
        const val VIEW_TYPE_DATE = 0
    }
}
