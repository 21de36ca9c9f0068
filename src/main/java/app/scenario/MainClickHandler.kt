/*
 * Action 0 calls onItemRemoved and action 1 calls onIconClick with the holder's position; other
 * actions and a null listener do nothing.
 */
package app.scenario

import android.view.View

/** Clicks on a step of the main strip: action 0 (the row) edits the step, action 1 (its delete icon) asks to delete it. */
class MainClickHandler(
    private val listener: ScenarioMainAdapter.ScenarioMainListener?,
    private val holder: ScenarioMainViewHolder,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The position is read at click time, so it matches the item's current place.
        val position = holder.adapterPosition
        when (action) {
            0 -> listener?.onItemRemoved(position)
            1 -> listener?.onIconClick(position)
        }
    }
}
