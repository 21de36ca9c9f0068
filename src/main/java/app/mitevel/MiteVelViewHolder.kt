/*
 * Holds a row's binding and the item callback passed in from the adapter.
 */
package app.mitevel

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PresetListBinding

class MiteVelViewHolder(
    val binding: PresetListBinding,
    val listener: (MiteVelData) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val DEFAULT_INDEX = 0
    }
}
