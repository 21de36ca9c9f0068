/*
 * Wraps an inflated layout holding a decimal edit field and a label so it can act as a selectable
 * options view. The init block binds the edit field to a float input restriction and passes this
 * view as its result callback, so results reach onResult, which forwards them to the listener
 * stored by setOnSelectListener. setOptions fills in only the hint, the text and the label.
 */
package app.cameracontrol

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import app.device3.BaseEditItem
import app.device3.ResultCallback
import app.util.restrictFloat
import app.ui.binding.FlexibleViewBinding
import com.telvotro.mobile.R

class DecimalInputView
@JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), SelectableOptionsView, ResultCallback {
	private var binding: FlexibleViewBinding
	private var onSelectListener: ((Int) -> Unit)? = null

	// Each missing view throws a NullPointerException naming the resource, so a layout without
	// these IDs fails at construction.
	init {
		LayoutInflater.from(context).inflate(R.layout.view_decimal, this)
		val editText = findViewById<EditText>(R.id.editTextDecimalValue)
			?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.editTextDecimalValue))
		val optionsLabelTextView = findViewById<TextView>(R.id.optionsLabel)
			?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.optionsLabel))
		binding = FlexibleViewBinding(this, editText, optionsLabelTextView)
		// the second constructor parameter keeps its default value
		val baseEditItem = BaseEditItem(editText = editText, defaultValue = (5).toString(), decimals = 2, maxValue = 100)
		// Registers this view as the ResultCallback, which is why onResult is where values from
		// the edit field arrive.
		editText.restrictFloat(baseEditItem, this)
	}

	// The value is dropped if no listener has been set yet.
	override fun onResult(updatedValue: Int) {
		onSelectListener?.invoke(updatedValue)
	}

	// The first value becomes the hint and the typed text is cleared so the hint shows; an empty
	// list throws IndexOutOfBoundsException.
	override fun setOptions(values: List<String>, defaultOption: Int, label: String) {
		values[0] == "0"
		(binding.secondView as EditText).hint = values[0]
		(binding.secondView as EditText).setText("")
		(binding.thirdView as TextView).text = label
	}

	// Only one listener is kept; a later call replaces the earlier one.
	override fun setOnSelectListener(onSelectListener: (Int) -> Unit) {
		this.onSelectListener = onSelectListener
	}
}
