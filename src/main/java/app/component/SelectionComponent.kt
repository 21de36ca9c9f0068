/*
 * Pairs two labelled options with a switch and reports the chosen index to a host that implements
 * ChoiceComponent.ChoiceListener. selectedIndex picks the row and secondIndex drives the switch.
 * setValue parses both from a dashed TimeValue, and restoreSelection replays the row as a click
 * and then sets the switch. There is no newInstance here, so whoever creates the fragment must
 * supply the "tag", "choiceMap", "headerId" and "activeSelection" arguments.
 */
package app.component

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.binding.ChoiceWithSelectionBinding
import camera.settings.TimeValue
import com.telvotro.mobile.R

internal class SelectionComponent : BaseComponent<ChoiceWithSelectionBinding>(){

    override val headerId by lazy { requireArguments().getInt("headerId") }
    private val tag by lazy { requireArguments().getInt("tag") }
    private val choices: ArrayList<String> by lazy { requireArguments().getStringArrayList("choiceMap")!! }

    internal var selectedIndex = 0
    /**
     * Switch state; restoreSelection checks the switch only when this is 1.
     */
    private var secondIndex = 0
    private var listener: ChoiceComponent.ChoiceListener? = null

    /**
     * The second element is forced to "0" when selectedIndex is 0, whatever secondIndex holds:
     * indexes 1 and 1 give ["1", "1"], while 0 and 1 give ["0", "0"].
     */
    override val value2: TimeValue get() = TimeValue(
        listOf(
            selectedIndex.toString(),
            if (selectedIndex == 0) "0" else secondIndex.toString()
        ),
        headerText
    )

    override fun createBinding(container: ViewGroup?): ChoiceWithSelectionBinding = ChoiceWithSelectionBinding.bind(
        layoutInflater.inflate(R.layout.component_choice_with_selection, container, false))

    override fun setValue(value: TimeValue) {
        // Parse failures, such as a missing second part or non-numeric text, are swallowed;
        // selectedIndex may already be updated when the second parse fails.
        try {
            selectedIndex = value.splitByDash()[0].toInt()
            secondIndex = value.splitByDash()[1].toInt()
        } catch (_: Exception) {
        }

        if (_binding != null) {
            restoreSelection()
        }
    }

    companion object {
        const val DEFAULT_TAG = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChoiceComponent.ChoiceListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads the starting row from arguments; secondIndex keeps whatever value the field
        // already holds.
        selectedIndex = requireArguments().getInt("activeSelection")

        // Only two rows exist, so choices needs at least two entries.
        binding.firstText.text = choices[0]
        binding.secondText.text = choices[1]

        binding.firstLayout.setOnClickListener(SelectionClickListener(this, 0))
        binding.secondLayout.setOnClickListener(SelectionClickListener(this, 1))
        restoreSelection()
    }

    fun selectOption(
        selectedLayout: RelativeLayout,
        selectedText: TextView
    ) {
        selectedLayout.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_gray_rectangle_radius)
        selectedText.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

        // Reports the selectedIndex field, not the row passed in, so the callback carries whatever
        // that field holds when this runs.
        listener?.onChoiceSelected(tag, selectedIndex)
    }

    /**
     * Only indexes 0 and 1 trigger a click, but the switch is set on every call.
     */
    fun restoreSelection() {
        when (selectedIndex) {
            0 -> binding.firstLayout.performClick()
            1 -> binding.secondLayout.performClick()
        }
        binding.selectionSwitch.isChecked = secondIndex == 1
    }
}
