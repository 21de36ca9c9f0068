/*
 * Holds a device row binding and hands its primaryButton view to the base holder as the item view.
 */
package search

import app.ui.binding.CameraDialogBinding
import expandable.viewholder.BaseViewHolder

class DeviceViewHolder(val binding: CameraDialogBinding) : BaseViewHolder(binding.primaryButton as android.view.View) {
    companion object {
        const val VIEW_TYPE_DEVICE = 0
    }
}
