/*
 * One listener per row; its fixed position indexes the three layout and text pairs rebuilt on each
 * click.
 */
package app.component

import android.view.View

/**
 * Row click of a ChoiceComponent: stores the row as the active selection, highlights it and resets
 * the other rows.
 */
internal class ChoiceClickListener(
    private val component: ChoiceComponent,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        component.activeSelection = position
        val binding = component.binding
        val rows = listOf(
            binding.firstLayout to binding.firstText,
            binding.secondLayout to binding.secondText,
            binding.thirdLayout to binding.thirdText
        )
        // The other rows are reset before the clicked one is highlighted, so one row shows as
        // chosen: clicking 1 resets 0 and 2, then selects 1.
        rows.forEachIndexed { index, (layout, text) ->
            if (index != position) component.deselectChoice(layout, text)
        }
        // position must be 0, 1 or 2, as rows has three entries.
        component.selectChoice(rows[position].first, rows[position].second)
    }
}
