/*
 * Keeps the ItemCardBinding so that bind code reaches the card's views directly.
 */
package adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCardBinding

class SelectionViewHolder (
      val binding: ItemCardBinding

) : RecyclerView.ViewHolder(binding.root)
