/*
 * Keeps the inflated ImageBaseBinding so the adapter can reach each row's imageView.
 */
package app.liveframe

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageBaseBinding

class UriViewHolder(
    val binding: ImageBaseBinding
) : RecyclerView.ViewHolder(
    binding.root
) {
    companion object {
        const val TYPE = 0
    }
}
