/*
 * Shows the photos of one section as thumbnails. Every row uses the same thumbnail layout and a
 * BrileRioPhotoViewHolder. Binding decodes the row's stored bytes through that holder's own cache
 * object, passing 200 as the size argument.
 */
package app.brilerio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseListAdapter
import androidx.databinding.DataBindingUtil
import app.ui.binding.PhotoThumbnailBindingBase
import com.telvotro.mobile.R

class BrileRioPhotoAdapter :
    BaseListAdapter<BrileRioPhotoUIData>() {
    /**
     * Create View Holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The row is inflated without being attached to parent, because RecyclerView attaches it
        // itself.
        val photoItemBinding = DataBindingUtil.inflate<PhotoThumbnailBindingBase>(layoutInflater, R.layout.item_mod_gallery_photo, parent, false)
        return BrileRioPhotoViewHolder(photoItemBinding)
    }

    /**
     * Bind views data
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever creates BrileRioPhotoViewHolder.
        with(holder as BrileRioPhotoViewHolder) {
            val data = items[position]
            // When decoding yields null, no bitmap is set, and the image view keeps whatever it
            // showed before.
            cache.decodeSampledBitmap(data.byteArray, 200)?.let {
                binding.itemPhotoImageView.setImageBitmap(it)
            }
        }
    }
}
