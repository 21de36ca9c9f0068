/*
 * Pads every side of every cell equally.
 */
package ph

import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves a 2dp gap around each grid cell. */
class GridItemDecoration(resources: Resources) : RecyclerView.ItemDecoration() {
    /**
     * Converted from dp once and truncated: at density 2.75 it gives 5.5 px, stored as 5.
     * Neighbours each add theirs, so cells sit 2 × space apart.
     */
    private val space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space, space, space, space)
    }
}
