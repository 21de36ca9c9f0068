/*
 * caseIndex is fixed when the listener is made, so one instance serves one button of
 * PhotoFragment.
 */
package app.photo

import android.view.View

/** Clicks of the photo viewer: 0 back, 1 shows or hides the backup sheet, 2 hides the histogram. */
class PhotoClickListener(private val fragment: PhotoFragment, private val caseIndex: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (caseIndex) {
            // Back pops the fragment off its parent's back stack.
            0 -> fragment.parentFragmentManager.popBackStack()
            1 -> fragment.photoViewModel.toggleInfo()
            else -> fragment.photoViewModel.histogramEnabled.value = false
        }
    }
}
