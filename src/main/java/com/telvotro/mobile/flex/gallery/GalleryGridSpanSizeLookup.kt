/*
 * Gives each photo cell one column and makes every other item type span the whole row, using the
 * view type the activity's adapter reports for each position.
 */
package com.telvotro.mobile.flex.gallery

import androidx.recyclerview.widget.GridLayoutManager

class GalleryGridSpanSizeLookup(
    private val activity: GalleryActivity,
    private val layoutManager: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val itemType = activity.galleryAdapter.getItemViewType(position)
        return if (itemType == GalleryItemType.PHOTO.ordinal) 1 else layoutManager.spanCount
    }
}
