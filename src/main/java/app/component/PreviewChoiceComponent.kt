/*
 * Shows a two-option picker whose selected option gets a gray rounded background and white text,
 * while the other option gets back its inflated look. The selection is kept in choice and reported
 * through value2. setValue may arrive before or after the view exists, and selectChoice replays a
 * click so that programmatic and user selection share one styling path. onViewCreated must capture
 * the default backgrounds and colors before it selects anything, because selecting replaces them.
 */
package app.component

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ui.binding.PreviewComponentBinding
import camera.settings.TimeValue
import com.telvotro.mobile.R

internal class PreviewChoiceComponent : BaseComponent<PreviewComponentBinding>() {

    override val headerId: Int = R.string.preview

    /**
     * Looks up each required child in a fixed order and throws for the first one that is missing.
     */
    override fun createBinding(container: ViewGroup?): PreviewComponentBinding {
        val view = layoutInflater.inflate(R.layout.component_preview, container, false)
        // Remembers the view being looked up so a missing one can be reported by name
        var id = R.id.componentPreviewLinearLayout
        val componentPreviewLinearLayout =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.componentPreviewLinearLayout)
        if (componentPreviewLinearLayout != null) {
            id = R.id.previewInfoTextView
            val previewInfoTextView = ViewBindings.findChildViewById<TextView>(view, R.id.previewInfoTextView)
            if (previewInfoTextView != null) {
                id = R.id.relativeLayoutChoiceFirst
                val relativeLayoutChoiceFirst =
                    ViewBindings.findChildViewById<RelativeLayout>(view, R.id.relativeLayoutChoiceFirst)
                if (relativeLayoutChoiceFirst != null) {
                    id = R.id.relativeLayoutChoiceSecond
                    val relativeLayoutChoiceSecond =
                        ViewBindings.findChildViewById<RelativeLayout>(view, R.id.relativeLayoutChoiceSecond)
                    if (relativeLayoutChoiceSecond != null) {
                        id = R.id.textViewChoiceFirst
                        val textViewChoiceFirst = ViewBindings.findChildViewById<TextView>(view, R.id.textViewChoiceFirst)
                        if (textViewChoiceFirst != null) {
                            id = R.id.textViewChoiceSecond
                            val textViewChoiceSecond =
                                ViewBindings.findChildViewById<TextView>(view, R.id.textViewChoiceSecond)
                            if (textViewChoiceSecond != null) {
                                // The cast throws ClassCastException if the layout's root is not a
                                // ConstraintLayout.
                                return PreviewComponentBinding(
                                    view as ConstraintLayout,
                                    componentPreviewLinearLayout,
                                    previewInfoTextView,
                                    relativeLayoutChoiceFirst,
                                    relativeLayoutChoiceSecond,
                                    textViewChoiceFirst,
                                    textViewChoiceSecond
                                )
                            }
                        }
                    }
                }
            }
        }
        // At this point id holds the view whose lookup returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.relativeLayoutChoiceFirst.setOnClickListener(ChoiceClickListener(0))
        binding.relativeLayoutChoiceSecond.setOnClickListener(ChoiceClickListener(1))
        // These are captured before selectChoice runs, because its click swaps in the selected
        // drawable; capturing afterwards would make restore reapply the selected look.
        firstDefaultBackground = binding.relativeLayoutChoiceFirst.background
        secondDefaultBackground = binding.relativeLayoutChoiceSecond.background
        // Only the first option's colors are captured, and restoreChoiceStyle uses them for both
        // options.
        defaultTextColors = binding.textViewChoiceFirst.textColors
        this.selectChoice()
    }

    /**
     * Without a view the choice is only stored, and onViewCreated applies it later through
     * selectChoice.
     */
    override fun setValue(value: TimeValue) {
            this.choice = value.asInt()
            this._binding?.also {
                this.selectChoice()
            }
        }

    /**
     * Reads the field rather than the views; the click listener keeps choice in step with every
     * selection.
     */
    override val value2: TimeValue
        get() = TimeValue(this.choice.toString(), headerText)

    companion object {
        private const val CHOICE_FIRST = 0
        private const val CHOICE_SECOND = 1
    }

    /**
     * The second option is selected unless setValue says otherwise.
     */
    private var choice = CHOICE_SECOND

    private var firstDefaultBackground: Drawable? = null
    private var secondDefaultBackground: Drawable? = null
    private var defaultTextColors: ColorStateList? = null

    /**
     * Any choice other than 0 or 1 triggers no click, so both options keep their current styles.
     */
    private fun selectChoice() {
        when(this.choice) {
            CHOICE_FIRST -> {
                binding.relativeLayoutChoiceFirst.performClick()
            }
            CHOICE_SECOND -> {
                binding.relativeLayoutChoiceSecond.performClick()
            }
        }
    }

    /**
     * Sets choice before styling, so value2 matches whatever was styled last.
     */
    private inner class ChoiceClickListener(val position: Int) : View.OnClickListener {
        override fun onClick(view: View?) {
            choice = position
            when (position) {
                CHOICE_FIRST -> {
                    applyChoiceStyle(binding.relativeLayoutChoiceFirst, binding.textViewChoiceFirst)
                    restoreChoiceStyle(binding.relativeLayoutChoiceSecond, binding.textViewChoiceSecond, secondDefaultBackground)
                }
                CHOICE_SECOND -> {
                    applyChoiceStyle(binding.relativeLayoutChoiceSecond, binding.textViewChoiceSecond)
                    restoreChoiceStyle(binding.relativeLayoutChoiceFirst, binding.textViewChoiceFirst, firstDefaultBackground)
                }
            }
        }
    }

    private fun applyChoiceStyle(relativeLayout: RelativeLayout, textView: TextView) {
        relativeLayout.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_gray_rectangle_radius)
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    /**
     * Unselected look: the background and text colors the option had when inflated.
     */
    private fun restoreChoiceStyle(relativeLayout: RelativeLayout, textView: TextView, background: Drawable?) {
        relativeLayout.background = background
        defaultTextColors?.let { textView.setTextColor(it) }
    }
}
