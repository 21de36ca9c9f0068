/*
 * Cancels GPS animations and dismisses the progress dialog when invoked, without touching any
 * activity flags.
 */
package gallery

import com.telvotro.mobile.flex.gallery.GalleryActivity
import kotlinstdlib.Lambda

class StopTrackingDismissAction(private val activity: GalleryActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.gpsViewModel.cancelAnimations()
        activity.progressDialog.dismiss()
    }
}
