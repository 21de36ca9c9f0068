/*
 * Lists camera properties in a RecyclerView. Each row is inflated from item_camera_property and
 * bound to one CameraPropertyUiData through data binding. A tap on the row's content layout passes
 * that item to the callback given to the constructor.
 */
package app.cameracontrol

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseListAdapter
import app.ui.binding.OptionTextBinding
import com.telvotro.mobile.R

class CameraPropertyAdapter(
    private val onItemClick: (CameraPropertyUiData) -> Unit
) : BaseListAdapter<CameraPropertyUiData>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CameraPropertyViewHolder(
            DataBindingUtil.inflate<OptionTextBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_camera_property,
                parent,
                false
            ), onItemClick
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cameraProperty = items[position]
        (holder as CameraPropertyViewHolder).binding.viewModel = cameraProperty
        // The listener is set again on every bind, so a recycled holder reports the item it shows
        // now, not the one it first showed.
        holder.binding.contentLayout.setOnClickListener {
            holder.listener.invoke(cameraProperty)
        }
    }

}
