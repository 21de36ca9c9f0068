/*
 * No-argument action that passes the menu's GPS layout to handleGpsIcon, sets gpsRequested, then
 * dismisses the progress dialog.
 */
package gallery

import app.ui.binding.PropertiesBinding
import com.telvotro.mobile.flex.gallery.GalleryActivity
import kotlinstdlib.Lambda

class ShowGpsMenuAction(private val activity: GalleryActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val viewModel = activity.gpsViewModel
        // Throws ClassCastException unless binding is a PropertiesBinding.
        val anchorView = (activity.binding as PropertiesBinding).menuBinding.gpsMenuLayout
        viewModel.handleGpsIcon(anchorView, true)
        activity.gpsRequested = true
        activity.progressDialog.dismiss()
    }
}
