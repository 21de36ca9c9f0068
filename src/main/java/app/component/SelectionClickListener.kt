/*
 * Two-row selection: position 0 stands for the first row and any other value for the second.
 */
package app.component

import android.view.View
import androidx.core.content.ContextCompat
import com.telvotro.mobile.R

/**
 * Row click of a SelectionComponent: stores the row as the selected index, resets the other row
 * and highlights this one.
 */
internal class SelectionClickListener(
    private val component: SelectionComponent,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        component.selectedIndex = position
        val binding = component.binding
        // The row not clicked loses its background and goes back to the wisteria text colour;
        // position 0 picks the second row as the other one, any other position the first.
        val other = if (position == 0) binding.secondLayout to binding.secondText else binding.firstLayout to binding.firstText
        other.first.background = null
        other.second.setTextColor(ContextCompat.getColor(component.requireContext(), R.color.wisteria))
        if (position == 0) {
            component.selectOption(binding.firstLayout, binding.firstText)
        } else {
            component.selectOption(binding.secondLayout, binding.secondText)
        }
    }
}
