/*
 * Holds a sensitivity threshold in both a stored field and an animated seek bar, reporting it as a
 * single-number TimeValue.
 */
package app.component

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import app.ui.binding.SensitivityBinding
import com.telvotro.mobile.R
import camera.settings.TimeValue

class LaserComponent : BaseComponent<SensitivityBinding>() {
    @StringRes
    var titleResId = R.string.text_threshold

    override val headerId: Int
        get() = titleResId

    /**
     * Without a view, the last stored sensitivity is reported; with one, the bar's current
     * position is.
     */
    override val value2: TimeValue
        get() = if (_binding == null) {
            TimeValue(
                sensitivity.toString(),
                headerText,
            )
        } else {
            TimeValue(
                binding.sensitivityBar.seekBarValue.toString(),
                headerText,
            )
        }

    override fun createBinding(container: ViewGroup?) =
        SensitivityBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.sensitivityBar.seekBarValue = sensitivity
        // Dragging the bar writes the same progress into both fields, so the value survives the
        // view being destroyed.
        binding.sensitivityBar.onSeekBarValueUpdate = { progress ->
            this.currentSensitivity = progress
            this.sensitivity = progress
        }
    }

    /**
     * Animation runs only while the component is resumed, paired with the stop in onPause.
     */
    override fun onResume() {
        super.onResume()
        binding.sensitivityBar.startAnimation()
    }

    override fun onPause() {
        super.onPause()
        binding.sensitivityBar.stopAnimation()
    }

    /**
     * Stored even with no view, so onViewCreated can later seed the bar from it.
     */
    override fun setValue(value: TimeValue) {
        sensitivity = value.asInt()
        if (_binding != null) {
            binding.sensitivityBar.seekBarValue = value.asInt()
        }
    }

    /**
     * Defaults to 50 until setValue or the bar changes it.
     */
    var sensitivity = 50
    var currentSensitivity = sensitivity
}
