package gallery

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemListEmptyBinding

/**
 * The item view is binding.root. viewType is not kept.
 */
class BindingViewHolder(binding: ItemListEmptyBinding, viewType: Int) : RecyclerView.ViewHolder(binding.root)
