/*
 * Each instance watches one LiveData of the photo viewer. It pushes the value into PhotoFragment's
 * binding or bottom sheet, casting the untyped value according to caseIndex.
 */
package app.photo

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.camera.FileInfo

/**
 * Observer of the photo viewer: 0 histogram data, 1 downloading, 2 the current photo's file (the
 * backup sheet's item), 3 the toolbar icon, 4 the backup sheet's visibility.
 */
class PhotoObserver(private val fragment: PhotoFragment, private val caseIndex: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        val binding = fragment.binding
        when (caseIndex) {
            0 -> {
                // A null list hides the histogram view.
                val histograms = value as List<FloatArray>?
                binding.histogram.isVisible = histograms != null
                histograms?.let { binding.histogram.setData(it) }
            }
            // The download button stays disabled while downloading is true.
            1 -> binding.button4.isEnabled = value != true
            // A null file empties the sheet.
            2 -> fragment.bottomSheet.setItems(listOfNotNull(value as FileInfo?))
            3 -> binding.toolbarMenu.settingsImage.setImageResource(value as Int)
            else -> {
                // Only true expands the sheet; null or false collapses it before the state is
                // applied.
                fragment.bottomSheet.expanded = value == true
                fragment.bottomSheet.updateSheetState()
            }
        }
    }
}
