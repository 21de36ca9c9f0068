/*
 * Renders a list of dated photo sections. getItemViewType returns 1 for rows whose date is set and
 * 2 otherwise. onCreateViewHolder turns type 1 into a section holder and any other type into a
 * loading holder, and onBindViewHolder fills in only section holders. Each section shows its
 * formatted date, a nested photo list backed by a fresh BrileRioPhotoAdapter, and a see-all button
 * that passes onItemClick and the row data to ClickHandler.
 */
package app.brilerio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseListAdapter
import app.cameracontrol.ClickHandler
import androidx.databinding.DataBindingUtil
import app.ui.binding.PhotoSectionBinding
import com.telvotro.mobile.R
import app.ui.binding.LoadingItemBinding
import gallery.GalleryViewHolder

/**
 * Adapter for printing gallery view
 * @param onItemClick Function to be called when an item is clicked
 */
class BrileRioAdapter(
    val onItemClick: (String, String) -> Unit
) : BaseListAdapter<BrileRioUIData>() {
    /**
     * Create View holders
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Type 1 comes from getItemViewType for rows with a non-null date.
            1 -> {
                val photoSectionBinding =
                    DataBindingUtil.inflate<PhotoSectionBinding>(layoutInflater, R.layout.item_mod_gallery, parent, false)
                BrileRioViewHolder(photoSectionBinding)
            }

            else -> {
                // Any other type, including 2 for rows without a date, gets the loading row
                // layout.
                val loadingItemBinding = LoadingItemBinding.inflate(layoutInflater, parent, false)
                GalleryViewHolder(loadingItemBinding, 1)
            }
        }
    }

    /**
     * Bind data to views
     * @param position View position
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other class, which here are the loading rows, are left unbound.
        when (holder) {
            is BrileRioViewHolder -> {
                val data = items[position]
                val onItemClickTemp = onItemClick
                with(holder) {
                    binding.modDateText.text = data.date
                    // A new nested adapter is built on every bind, so a recycled holder never
                    // keeps the previous section's photos.
                    binding.photoRecycler.adapter = BrileRioPhotoAdapter().apply {
                        this.items = data.photoList
                    }
                    // The listener is rebuilt with this row's data on each bind, so a recycled
                    // button acts on the section it currently shows.
                    binding.seeAllButton.setOnClickListener(ClickHandler(onItemClickTemp, data))
                }
            }
        }
    }

    /**
     * Look corresponding view type for item type: 1 for items with a date, 2 otherwise
     */
    override fun getItemViewType(position: Int): Int {
        // For example, a row with date null gets type 2 and is shown as a loading row, even if its
        // photoList is not empty.
        return if (items[position].date != null) {
            1
        } else {
            2
        }
    }
}
