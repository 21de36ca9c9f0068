/*
 * Hooks ItemTouchHelper to a RecyclerView and forwards drags and swipes to the adapter stored by
 * wrapAdapter when it is a DragAdapter. Until wrapAdapter has stored such an adapter, moves are
 * refused and swiped rows are only put back. dragFrom carries the start position of a drag from
 * onSelectedChanged to clearView, so the adapter hears about each finished drag once.
 */
package app.dragdrop

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import drag.DragAdapter

/**
 * Drag and swipe of the rows of a RecyclerView whose adapter is a DragAdapter, on ItemTouchHelper.
 */
class SplashItem {
    /**
     * Both flags are read on every gesture, so changing them takes effect on the next touch
     * without reattaching.
     */
    var isDragEnabled = true
    var isSwipeEnabled = true
    private var adapter: RecyclerView.Adapter<*>? = null
    /**
     * -1 means no drag is in progress; clearView resets it after every gesture.
     */
    private var dragFrom = -1

    fun <A : RecyclerView.Adapter<*>> wrapAdapter(adapter: A): A {
        this.adapter = adapter
        return adapter
    }

    fun attachTo(recyclerView: RecyclerView) {
        ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int = makeMovementFlags(
                if (isDragEnabled) ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT else 0,
                if (isSwipeEnabled) ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT else 0
            )

            override fun isLongPressDragEnabled() = isDragEnabled

            override fun isItemViewSwipeEnabled() = isSwipeEnabled

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // A move is refused when the adapter is not a DragAdapter or vetoes the drop;
                // returning true makes ItemTouchHelper keep the row in its new place.
                val drag = adapter as? DragAdapter ?: return false
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition
                if (!drag.canDropOver(viewHolder, from, to, 0)) return false
                drag.onItemMove(from, to)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.adapterPosition
                val action = (adapter as? DragAdapter)?.getSwipeAction(viewHolder, position)
                // A row whose swipe does nothing is put back.
                if (action == null) adapter?.notifyItemChanged(position) else action.perform()
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                    dragFrom = viewHolder.adapterPosition
                    (adapter as? DragAdapter)?.onItemSelected(dragFrom)
                }
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // Reports the whole drag once, from its first to its last position: a row picked
                // up at 2 and released at 5 gives (2, 5, true). A swipe leaves dragFrom at -1, so
                // nothing is reported.
                if (dragFrom != -1) (adapter as? DragAdapter)?.onSelectionChanged(dragFrom, viewHolder.adapterPosition, true)
                dragFrom = -1
            }
        }).attachToRecyclerView(recyclerView)
    }
}
