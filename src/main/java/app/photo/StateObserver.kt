/*
 * Each instance watches one Boolean LiveData of PhotoActivity, and caseIndex picks which case it
 * handles.
 */
package app.photo

import android.util.TypedValue
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ImageDetailBinding
import com.telvotro.mobile.flex.photo.PhotoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Observer of the photo screen's toggles: 0 shows or hides the histogram (showHistogram), 1 zooms the
 * histogram to full width or back to 96 x 48 dp (histogramFullWidth).
 */
class StateObserver(private val activity: PhotoActivity, private val caseIndex: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        when (caseIndex) {
            // The value is not read here; HandleHistogramFlow works out the histogram state itself
            // on the Default dispatcher.
            0 -> activity.lifecycleScope.launch(Dispatchers.Default) { HandleHistogramFlow(activity).handleHistogram() }
            else -> {
                val view = (activity.binding as ImageDetailBinding).histogramView
                val metrics = activity.resources.displayMetrics
                // Assigning layoutParams back makes the view lay out again at the new size.
                view.layoutParams = view.layoutParams.apply {
                    // At a density of 2.0, off gives 96 dp = 192 px wide by 48 dp = 96 px high,
                    // and on gives full width by 192 px high.
                    width = if (value) ViewGroup.LayoutParams.MATCH_PARENT
                    else TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96f, metrics).toInt()
                    height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, if (value) 96f else 48f, metrics).toInt()
                }
            }
        }
    }
}
