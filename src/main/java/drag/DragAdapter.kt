/*
 * Declares the calls a drag-and-swipe helper makes on a list adapter. Each call takes row
 * positions. The implementer decides how the data follows a move, whether a drop is allowed and
 * what a swipe does.
 */
package drag

import androidx.recyclerview.widget.RecyclerView
import swipe.SwipeAction

/** An adapter whose rows app.dragdrop.SplashItem lets the user drag and swipe. */
interface DragAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)

    /** What a swipe of the row at [position] does, or null for nothing. */
    fun getSwipeAction(holder: RecyclerView.ViewHolder, position: Int): SwipeAction?

    fun canDropOver(holder: RecyclerView.ViewHolder, current: Int, target: Int, flags: Int): Boolean

    /** A drag from [from] ended at [to]. */
    fun onSelectionChanged(from: Int, to: Int, selected: Boolean)

    /** The row at [position] was picked up for dragging. */
    fun onItemSelected(position: Int)
}
