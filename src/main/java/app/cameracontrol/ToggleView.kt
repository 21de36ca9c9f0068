/*
 * A two-button picker that shares the SelectableOptionsView contract with SliderView. init
 * inflates view_toggle, requires both MaterialButtons and the label, and wires the clicks. A click
 * on onButton reports 0, and a click on the button held in binding.auxView reports 1. setOptions
 * only sets the upper-cased label.
 */
package app.cameracontrol

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.binding.PresetListBinding
import com.google.android.material.button.MaterialButton
import com.telvotro.mobile.R
import java.util.Locale

class ToggleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr), SelectableOptionsView {
    /**
     * Null until setOnSelectListener runs, so clicks before then do nothing.
     */
    private var onSelectListener: ((Int) -> Unit)? = null
    private lateinit var binding: PresetListBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_toggle, this)
        val offButton = ViewBindings.findChildViewById<MaterialButton>(this, R.id.offButton)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.offButton))
        val onButton = ViewBindings.findChildViewById<MaterialButton>(this, R.id.onButton)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.onButton))
        val optionsLabel = ViewBindings.findChildViewById<TextView>(this, R.id.optionsLabel)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.optionsLabel))
        // The second click handler and setOptions reach their views only through this binding's
        // auxView and infoText.
        binding = PresetListBinding(this, offButton, onButton, optionsLabel)
        // The listener is read at click time, so one set after init still receives clicks.
        onButton.setOnClickListener { onSelectListener?.invoke(0) }
        (binding.auxView as MaterialButton).setOnClickListener { onSelectListener?.invoke(1) }
    }

    override fun setOptions(options: List<String>, currentIndex: Int, label: String) {
        // Locale.US gives the same upper-casing on every device locale.
        binding.infoText.text = label.uppercase(Locale.US)
    }

    override fun setOnSelectListener(listener: (Int) -> Unit) {
        onSelectListener = listener
    }
}
