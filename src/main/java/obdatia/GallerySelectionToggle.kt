/*
 * Handles a tap on a gallery item: in selection mode it flips that photo's selection state and
 * republishes the list, otherwise it emits a detail event carrying the position.
 */
package obdatia

import com.telvotro.mobile.flex.gallery.SelectionState
import app.device3.Event

class GallerySelectionToggle(private val fragment: ObdaTiaFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        with(fragment.viewModel) {
            if (selectionMode.value!!) {
                if (photos[position].selectStatus == SelectionState.SELECTED) {
                    selectedPhotos.remove(photos[position])
                    photos[position] =
                        photos[position].copy(selectStatus = SelectionState.UNSELECTED)
                } else {
                    photos[position] = photos[position].copy(selectStatus = SelectionState.SELECTED)
                    selectedPhotos.add(photos[position])
                }
                // Reassigning the list makes observers of photosLive see the change.
                photosLive.value = photos
            } else {
                detailEvent.value = Event(position)
            }
        }
    }
}
