/*
 * Holds a row's data binding and the callback that the adapter invokes on tap.
 */
package app.cameracontrol

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OptionTextBinding

class CameraPropertyViewHolder(
    val binding: OptionTextBinding,
    @JvmField val listener: (CameraPropertyUiData) -> Unit
) : RecyclerView.ViewHolder(binding.root)
