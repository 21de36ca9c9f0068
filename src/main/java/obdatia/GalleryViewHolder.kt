/*
 * Holds the binding for one gallery card and a click callback that takes the item position; view
 * type 0 marks single-cell items.
 */
package obdatia

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardImageBinding
import app.viewutils.ViewUtilsBase

class GalleryViewHolder(private val binding: CardImageBinding, @JvmField val onClick: (Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val defaultViewType = 0
    }

    private val imageCache: ViewUtilsBase = ViewUtilsBase(14)
}
