/*
 * Only the bottom offset is set; the other sides stay 0.
 */
package ph

import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves an 8dp gap below each list row but the last. */
class ListItemDecoration(resources: Resources) : RecyclerView.ItemDecoration() {
    private val space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Compares against state.itemCount. With 5 rows, positions 0 to 3 get the gap; a view
        // without an adapter position (-1) is below the limit and gets it too.
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) outRect.bottom = space
    }
}
