/*
 * Edits a bounded number in a single text field whose hint shows the current value, with 0
 * optionally shown as ∞. newInstance stores the bounds, default, infinity flag and header in
 * arguments. onViewCreated seeds currentValue from the default, puts it in the hint and hands the
 * field to restrictFloat with a BaseEditItem built from the bounds. While the view exists, value2
 * reads the hint back; otherwise it falls back to currentValue.
 */
package app.component

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.device3.BaseEditItem
import app.ui.binding.SearchBarBinding
import app.util.restrictFloat
import camera.settings.TimeValue
import com.telvotro.mobile.R

internal class DecimalComponent : BaseComponent<SearchBarBinding>() {

    override val headerId by lazy { requireArguments().getInt("headerId") }
    private val min by lazy { requireArguments().getInt("min") }
    private val max by lazy { requireArguments().getInt("max") }
    private val zeroInfinityEnabled by lazy { requireArguments().getBoolean("zeroInfinityEnabled") }

    /**
     * Last known value as text; value2 reports it when there is no view.
     */
    private var currentValue = ""

    /**
     * With a view, the hint is the source of the value and ∞ maps back to "0": hint "∞" gives "0",
     * hint "15" gives "15".
     */
    override val value2 get() = if (_binding == null) TimeValue(currentValue, headerText) else {
        val currentValue = binding.searchInput.hint.toString()
        TimeValue(if (currentValue == "∞") "0" else currentValue, headerText)
    }

    override fun createBinding(container: ViewGroup?): SearchBarBinding {
        val view = layoutInflater.inflate(R.layout.fragment_decimal_component, container, false)

        return SearchBarBinding.bind(view)
    }

    override fun setValue(value: TimeValue) {
        currentValue = value.valueAsString
        if (_binding != null) {
            updateHint(currentValue)
        }
    }

    companion object {
        fun newInstance(
            min: Int,
            max: Int,
            defaultValue: Int,
            zeroInfinityEnabled: Boolean,
            headerId: Int
        ) = DecimalComponent().apply {
            arguments = bundleOf(
                "min" to min,
                "max" to max,
                "defaultValue" to defaultValue,
                "zeroInfinityEnabled" to zeroInfinityEnabled,
                "headerId" to headerId
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The default argument replaces any value passed to setValue before the view existed.
        currentValue = requireArguments().getInt("defaultValue").toString()
        val searchItem = BaseEditItem(
            editText = binding.searchInput,
            defaultValue = currentValue,
            minValue = min,
            maxValue = max
        )

        updateHint(currentValue)

        if (_binding != null) {
            binding.searchInput.restrictFloat(searchItem, null)
            // Rereads the hint after restrictFloat, so currentValue matches whatever the hint
            // holds after that call, which can be "∞".
            currentValue = binding.searchInput.hint.toString()
        }
    }

    /**
     * Puts the value in the hint and clears the text, so the value shows as a placeholder and
     * typing starts from empty. For example, "0" shows as ∞ when zeroInfinityEnabled is set and as
     * 0 when it is not. The parameter shadows the field of the same name.
     */
    private fun updateHint(currentValue: String) {
        if (currentValue == 0.toString() && zeroInfinityEnabled) {
            binding.searchInput.hint = "∞"
        } else {
            binding.searchInput.hint = currentValue
        }
        binding.searchInput.setText("")
    }
}
