/*
 * Shows a list of strings in a number picker with an uppercase label, so it can act as a
 * selectable options view. setOptions maps the list onto picker positions and connects picker
 * changes to the stored listener. The change lambda reads the listener field each time it fires,
 * so setOnSelectListener may be called before or after setOptions.
 */
package app.cameracontrol

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.binding.FlexibleViewBinding
import com.telvotro.mobile.R
import com.shawnlin.numberpicker.NumberPicker
import java.util.Locale

class PickerInputView @JvmOverloads constructor
(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), SelectableOptionsView
{
	private var binding: FlexibleViewBinding
	private var onSelectListener: ((Int) -> Unit)? = null
	
	init {
		LayoutInflater.from(context).inflate(R.layout.view_picker, this)
		val optionsLabelTextView = findViewById<TextView>(R.id.optionsLabel)
			?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.optionsLabel))
		val numberPicker = findViewById<NumberPicker>(R.id.optionsNumberPicker)
			?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.optionsNumberPicker))
		binding = FlexibleViewBinding(this, optionsLabelTextView, numberPicker)
	}
	
	override fun setOptions(values: List<String>, defaultOption: Int, label: String) {
		(binding.secondView as NumberPicker).run {
			minValue = 0
			// The positions run from 0 to size minus one; for example, three values give a
			// maxValue of 2.
			maxValue = values.size - 1
			// With wrapping off, the picker stops at the first and last entries.
			wrapSelectorWheel = false
			// The strings are shown in place of the bare index numbers.
			displayedValues = values.toTypedArray()
			value = defaultOption
			// Reports the new index, not its string, and nothing happens if no listener is set.
			setOnValueChangedListener { _, _, newValue -> onSelectListener?.invoke(newValue) }
		}
		(binding.thirdView as TextView).text = label.uppercase(Locale.US)
	}

	override fun setOnSelectListener(onSelectListener: (Int) -> Unit) {
		this.onSelectListener = onSelectListener
	}

	companion object {
		const val DEFAULT_VALUE = 0
	}
}
