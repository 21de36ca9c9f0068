/*
 * Builds photo rows for a list, wiring a zoomable image view and a progress bar into a shared
 * binding. Rows whose item has no bytes show the progress bar over a gray placeholder. Otherwise
 * the bytes are decoded and rotated by quarter turns before display.
 */
package app.photo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseListAdapter
import app.ui.binding.FlexibleViewBinding
import com.telvotro.mobile.R
import com.ortiz.touchview.TouchImageView
import gallery.GalleryPhotoUIData
import android.view.View
import androidx.viewbinding.ViewBindings

class PhotoAdapter :
	BaseListAdapter<GalleryPhotoUIData>() {
	override fun onCreateViewHolder(
		parent: ViewGroup, viewType: Int
	): RecyclerView.ViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent,
			false
		)
		// Id reported if a required child view is missing
		var missingId = R.id.itemPhotoImageView
		val imageView = ViewBindings.findChildViewById<TouchImageView>(view, R.id.itemPhotoImageView)
		if (imageView != null) {
			// This is advanced only once the image view is found, so the thrown message names the
			// first required child that was absent.
			missingId = R.id.itemPhotoProgressBar
			val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.itemPhotoProgressBar)
			if (progressBar != null) {
				val binding = FlexibleViewBinding(view as ConstraintLayout, imageView, progressBar)
				imageView.setOnTouchListener(PhotoTouchListener(imageView, parent))
				return PhotoViewHolder(binding)
			}
		}
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		(holder as? PhotoViewHolder)?.let {
			// items comes from BaseListAdapter and is indexed directly by adapter position.
			val item = items[position]
			if (item.byteArray == null) {
				(it.binding.thirdView as View).isVisible = true
				(it.binding.secondView as TouchImageView).setImageResource(R.drawable.background_gray)
			} else {
				(it.binding.thirdView as View).isVisible = false
				// If decoding returns null, nothing is set, so a recycled holder keeps whatever
				// image it showed before.
				val bitmap = it.imageLoader.decodeSampledBitmap(item.byteArray!!, 720)
				bitmap?.let { bmp ->
					val rotated = it.imageTransformer
						.rotateBitmap(bmp, item.rotation * 90f)
					(it.binding.secondView as TouchImageView).setImageBitmap(rotated)
				}
			}
		}
	}
}
