package gallery

import com.telvotro.mobile.flex.gallery.GalleryActivity
import kotlinstdlib.Lambda

class EnableFeatureAction(private val activity: GalleryActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.requestGpsPosition(true)
        // Sets taggingEnabled to true. DisableFeatureAction sets it back to false.
        activity.taggingEnabled = true
        activity.progressDialog.dismiss()
    }
}
