/*
 * Lets rows be dragged up or down, but not swiped. Each move step is passed to the listener, which
 * reorders its data.
 */
package adapters

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ItemTouchCallback(private val adapter: ValueChangeListener) : ItemTouchHelper.Callback() {
	override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
		adapter.onValuesChanged(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
		// Returning true for each step lets the helper go on treating each new position as the
		// current one.
		return true
	}

	override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

	}

	override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
		// The swipe flags are 0, so `onSwiped` is never called and can stay empty.
		return makeMovementFlags(
			ItemTouchHelper.UP or ItemTouchHelper.DOWN,
			0
		)
	}
}
