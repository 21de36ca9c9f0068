/*
 * Sizes grid items so the default view type takes one span and any other view type takes the full
 * span count, e.g. all 3 spans on a 3-column grid.
 */
package obdatia

import androidx.recyclerview.widget.GridLayoutManager
import gallery.GalleryAdapter

class GridSpanSizeLookup(private val fragment: ObdaTiaFragment, private val layoutManager: GridLayoutManager): GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if ((fragment.adapter.value as GalleryAdapter).getItemViewType(position) == GalleryViewHolder.defaultViewType) {
            1
        } else {
            layoutManager.spanCount
        }
    }
}
