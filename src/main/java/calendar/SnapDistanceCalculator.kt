/*
 * Snaps a paging RecyclerView so that the target view's decorated start lines up with the start
 * after padding, instead of the centering PagerSnapHelper does by default. Orientation helpers are
 * cached and rebuilt whenever a different layout manager is passed in.
 */
package calendar

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Calculates the scroll distance that brings the start of the target view to
 * the start of the [RecyclerView]'s padded area.
 */
internal class SnapDistanceCalculator : PagerSnapHelper() {
    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View,
    ): IntArray {
        // Index 0 holds the x distance and index 1 the y distance, and an axis the layout manager
        // can't scroll gets 0. For example, a decorated start of 120 with a start padding of 16
        // gives a scroll of 104 pixels.
        val out = IntArray(2)
        out[0] = when {
            layoutManager.canScrollHorizontally() -> getHorizontalHelper(layoutManager).getDecoratedStart(targetView) -
                    getHorizontalHelper(layoutManager).startAfterPadding
            else -> 0
        }
        out[1] = when {
            layoutManager.canScrollVertically() -> getVerticalHelper(layoutManager).getDecoratedStart(targetView) -
                    getVerticalHelper(layoutManager).startAfterPadding
            else -> 0
        }
        return out
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager) = when {
        // The cached helper's layout manager is compared by reference, so a newly attached layout
        // manager gets a fresh helper rather than measurements against the old one.
        horizontalHelper == null || horizontalHelper?.layoutManager != layoutManager -> OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }
        else -> horizontalHelper!!
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager) = when {
        verticalHelper == null || verticalHelper?.layoutManager != layoutManager -> OrientationHelper.createVerticalHelper(layoutManager).also { verticalHelper = it }
        else -> verticalHelper!!
    }
}
