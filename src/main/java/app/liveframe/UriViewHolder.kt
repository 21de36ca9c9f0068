package app.liveframe

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemFrameBinding

/**
 * Keeps the binding so onBindViewHolder can reach imageView directly.
 */
class UriViewHolder(
    val binding: ItemFrameBinding
) : RecyclerView.ViewHolder(
    binding.root
) {
    companion object {
        const val TYPE = 0
    }
}
