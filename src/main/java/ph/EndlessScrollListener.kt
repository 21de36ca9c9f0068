/*
 * Checks the position on each scroll callback.
 */
package ph

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Calls [onLoadMore] when a downward scroll brings the last item into view. */
class EndlessScrollListener(
    private val layoutManager: GridLayoutManager,
    private val onLoadMore: () -> Unit
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // dy > 0 skips upward scrolls and zero-distance calls. With 20 items, a last visible
        // position of 19 fires, and each further downward scroll at the end fires again.
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) onLoadMore()
    }
}
