/*
 * No-argument action that cancels GPS animations, dismisses the progress dialog and clears the
 * tagging and retry-pending flags.
 */
package gallery

import com.telvotro.mobile.flex.gallery.GalleryActivity
import kotlinstdlib.Lambda

class DisableFeatureAction(private val activity: GalleryActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.gpsViewModel.cancelAnimations()
        activity.progressDialog.dismiss()
        activity.taggingEnabled = false
        activity.retryPending = false
    }
}
