package gallery

import com.telvotro.mobile.flex.gallery.GalleryActivity
import kotlinstdlib.Lambda

class EnableFeatureAction(private val activity: GalleryActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.requestGpsPosition(true)
        // Sets permissionDenied to true. DisableFeatureAction sets it back to false.
        activity.permissionDenied = true
        activity.progressDialog.dismiss()
    }
}
