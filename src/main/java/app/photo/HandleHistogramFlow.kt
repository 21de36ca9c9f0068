/*
 * Computes histograms of the shared source bitmap when the activity's showHistogram flag is on,
 * and shows them in the detail view. When the flag is off, it hides the view instead.
 */
package app.photo

import android.view.View
import app.codec.MediaHelper
import app.ui.binding.ImageDetailBinding
import com.telvotro.mobile.flex.photo.PhotoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HandleHistogramFlow(
    private val activity: PhotoActivity
) {
    suspend fun handleHistogram() {
        // An unset showHistogram value throws here; computation runs on the caller's dispatcher.
        val histograms = if (activity.viewModel.showHistogram.value!!) {
            MediaHelper().computeHistograms(PhotoActivity.sourceBitmap)
        } else {
            null
        }
        // View changes are made on the main dispatcher.
        withContext(Dispatchers.Main.immediate) {
            val binding = activity.binding as ImageDetailBinding
            if (histograms == null) {
                binding.histogramView.visibility = View.GONE
            } else {
                binding.histogramView.setData(histograms)
                binding.histogramView.visibility = View.VISIBLE
            }
        }
    }
}
