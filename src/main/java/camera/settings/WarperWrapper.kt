package camera.settings

import android.widget.TextView
import com.jaygoo.widget.VerticalRangeSeekBar

/**
 * Wrapper for quick access to variables of warper seek bar
 */
data class WarperWrapper(
    var verticalRangeSeekBar: VerticalRangeSeekBar,
    var progress: Float,
    var textViewValues: TextView,
    var textViewPercentValue: TextView,
    var thumbPosition: Float
)
