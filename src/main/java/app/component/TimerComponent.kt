/*
 * Provides a time-entry row whose editor gets min, max and defaultValue from the arguments that
 * newInstance builds. timerValue holds the value while there is no view; once the view exists,
 * value2 parses the displayed text instead. The timerValueSet flag means defaultValue seeds the
 * value only when setValue has not already run. Times are formatted and parsed with the pattern
 * "HH:mm:ss.SS".
 */
package app.component

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ui.binding.RowItemBinding
import camera.settings.TimeValue
import com.telvotro.mobile.R
import com.telvotro.mobile.adapter.TelvotroEditText

internal class TimerComponent : BaseComponent<RowItemBinding>() {
    /**
     * Bundle.getLong returns 0 for a missing key.
     */
    private val min by lazy { requireArguments().getLong("min") }
    private val max by lazy { requireArguments().getLong("max") }
    private var timerValue: Long = 0L
    private var timerValueSet = false
    override val headerId: Int by lazy { requireArguments().getInt("headerId") }

    companion object {
        fun newInstance(min: Long, max: Long, defaultValue: Long, headerId: Int) =
            TimerComponent().apply {
                this.arguments =
                    bundleOf("min" to min, "max" to max, "defaultValue" to defaultValue, "headerId" to headerId)
            }
    }

    /**
     * Looks up the editor and then the duration label, and throws for the first one that is
     * missing; id names it.
     */
    override fun createBinding(container: ViewGroup?): RowItemBinding {
        val view = layoutInflater.inflate(R.layout.fragment_timer_component, container, false)
        // Remembers the view being looked up so a missing one can be reported by name
        var id = R.id.editTextTimerText
        val editTextTimerText = ViewBindings.findChildViewById<TelvotroEditText>(view, R.id.editTextTimerText)
        if (editTextTimerText != null) {
            id = R.id.textViewTimeDuration
            val textViewTimeDuration = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTimeDuration)
            if (textViewTimeDuration != null) {
                return RowItemBinding(view as RelativeLayout, editTextTimerText, textViewTimeDuration)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starts from defaultValue unless a value was already set, which is kept.
        if (!timerValueSet) {
            this.timerValue = requireArguments().getLong("defaultValue")
            timerValueSet = true
        }

        // The !! throws if the layout has no view with this id.
        val editText = view.findViewById<TelvotroEditText>(R.id.editTextTimerText)!!
        editText.min = min
        editText.max = max
        // Links the editor to binding.mTextView, which setValue and value2 read and write.
        editText.setTelvotroTextView(this.binding.mTextView)
        editText.setValue(TimeValue.formatTime(timerValue.toString().toLong(), "HH:mm:ss.SS"))
    }

    /**
     * Setting the flag stops a later onViewCreated from replacing this value with defaultValue.
     */
    override fun setValue(value: TimeValue) {
            this.timerValue = value.asLong()
            timerValueSet = true
            this._binding?.also {
                this.binding.mTextView.text = value.toFormattedTime()
            }
        }

    /**
     * With a binding, the value comes from the displayed text, so user edits are reflected; the
     * text is also passed along unchanged as the formatted form.
     */
    override val value2: TimeValue
        get() = run {
            if (this._binding == null) {
                val timerText = TimeValue.formatTime(this.timerValue.toString().toLong(), "HH:mm:ss.SS")
                TimeValue(this.timerValue.toString(), headerText, timerText)
            } else {
                val timerValue =
                    TimeValue.parseTime(this.binding.mTextView.text.toString())
                val timerText = this.binding.mTextView.text.toString()
                TimeValue(timerValue.toString(), headerText, timerText)
            }
        }
}
