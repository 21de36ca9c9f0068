/*
 * Holds a photo row's binding plus a per-holder image loader and transformer, both built with
 * fixed arguments.
 */
package app.photo

import androidx.recyclerview.widget.RecyclerView
import app.codec.MediaHelper
import app.ui.binding.FlexibleViewBinding
import app.viewutils.ViewUtilsBase

class PhotoViewHolder(
	val binding: FlexibleViewBinding,
): RecyclerView.ViewHolder(binding.root) {
	val imageLoader = ViewUtilsBase(14)
	val imageTransformer = MediaHelper(16)

}
