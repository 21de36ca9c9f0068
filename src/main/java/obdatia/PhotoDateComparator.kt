/*
 * Orders gallery photo items by ascending index, keeping each downloaded page in request order.
 */
package obdatia

import gallery.GalleryPhotoUIData
import java.util.Comparator

class PhotoDateComparator : Comparator<GalleryPhotoUIData> {
    override fun compare(left: GalleryPhotoUIData, right: GalleryPhotoUIData): Int {
        return compareValues(left.index, right.index)
    }
}
