/*
 * Shows two or three labelled options from choiceMap, highlights the active one and reports
 * selections to a host activity implementing ChoiceListener. newInstance stores the labels,
 * header, tag and starting index in arguments. onViewCreated reads them, fills the labels, wires
 * one ChoiceClickListener per row and replays the selection by performing a click. setValue
 * changes activeSelection and, when a view exists, replays it the same way; value2 is built from
 * activeSelection and its label.
 */
package app.component

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.ui.binding.ChoiceComponentBinding
import camera.settings.TimeValue
import com.telvotro.mobile.R

internal class ChoiceComponent : BaseComponent<ChoiceComponentBinding>(){

    interface ChoiceListener {
        fun onChoiceSelected(tag: Int, position: Int)
    }

    /**
     * These lazy reads throw if touched before arguments are set; newInstance is where this class
     * sets them.
     */
    override val headerId by lazy { requireArguments().getInt("headerId") }
    private val tag by lazy { requireArguments().getInt("tag") }
    /**
     * The !! throws if the key is absent, and onViewCreated reads indexes 0 and 1 directly, so a
     * list with fewer than two entries also fails.
     */
    val choiceMap: ArrayList<String> by lazy { requireArguments().getStringArrayList("choiceMap")!! }

    /**
     * Index into choiceMap, 0 to 2; each onViewCreated overwrites it from the "activeSelection"
     * argument.
     */
    internal var activeSelection = 0
    private var listener: ChoiceListener? = null

    /**
     * Example: activeSelection 1 with choiceMap [Off, On] gives TimeValue("1", header, "On"); an
     * index past the end of the list throws.
     */
    override val value2 get() = TimeValue(activeSelection.toString(), headerText, choiceMap[activeSelection])

    override fun createBinding(container: ViewGroup?): ChoiceComponentBinding {
        val view = layoutInflater.inflate(R.layout.fragment_choice_component, container, false)

        return ChoiceComponentBinding.bind(view)
    }

    /**
     * Redraws only while a view exists, because restoreSelection goes through binding, which
     * throws otherwise.
     */
    override fun setValue(value: TimeValue) {
        activeSelection = value.asInt()
        if (_binding != null) {
            restoreSelection()
        }
    }

    companion object {

        const val DEFAULT_TAG = 0

        fun newInstance(
            tag: Int,
            choiceMap: ArrayList<String>,
            activeSelection: Int,
            headerId: Int
        ) = ChoiceComponent().apply {
            arguments = bundleOf(
                "tag" to tag,
                "choiceMap" to choiceMap,
                "activeSelection" to activeSelection,
                "headerId" to headerId
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host activity implementing ChoiceListener gets callbacks; otherwise listener
        // stays null, and selections are drawn but not reported.
        if (context is ChoiceListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activeSelection = requireArguments().getInt("activeSelection")

        // A two-item list hides the third row; a three-item list labels it.
        if (choiceMap.size == 2) {
            binding.thirdLayout.visibility = View.GONE
        } else if (choiceMap.size == 3) {
            binding.thirdText.text = choiceMap[2]
        }

        binding.firstText.text = choiceMap[0]
        binding.secondText.text = choiceMap[1]

        binding.firstLayout.setOnClickListener(ChoiceClickListener(this, 0))
        binding.secondLayout.setOnClickListener(ChoiceClickListener(this, 1))
        binding.thirdLayout.setOnClickListener(ChoiceClickListener(this, 2))

        // Replays the stored index as a click, so the same listener path draws the highlight and
        // notifies the host; an index outside 0 to 2 highlights nothing.
        restoreSelection()
    }

    fun selectChoice(
        selectedLayout: RelativeLayout,
        selectedText: TextView
    ) {
        // The host is notified on every call, including the replay from restoreSelection, so it
        // also hears about restored indexes.
        selectedLayout.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_gray_rectangle_radius)
        selectedText.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

        // The row index comes from which binding layout was passed in; any layout other than the
        // first two maps to 2.
        listener?.onChoiceSelected(tag, when (selectedLayout) {
            binding.firstLayout -> 0
            binding.secondLayout -> 1
            else -> 2
        })
    }

    fun deselectChoice(
        selectedLayout: RelativeLayout,
        selectedText: TextView
    ) {
        // Clears the row's background and sets the unselected text colour; no callback is sent.
        selectedLayout.background = null
        selectedText.setTextColor(ContextCompat.getColor(requireContext(), R.color.wisteria))
    }

    fun restoreSelection() {
        when (activeSelection) {
            0 -> binding.firstLayout.performClick()
            1 -> binding.secondLayout.performClick()
            2 -> binding.thirdLayout.performClick()
        }
    }
}
