/*
 * Wraps the root view of a loading-item binding as a recycler view holder.
 */
package gallery

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LoadingItemBinding

class GalleryViewHolder(binding: LoadingItemBinding, viewType: Int) : RecyclerView.ViewHolder(binding.root)
