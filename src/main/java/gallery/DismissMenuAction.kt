/*
 * No-argument action whose only effect is dismissing the activity's progress dialog.
 */
package gallery

import com.telvotro.mobile.flex.gallery.GalleryActivity
import kotlinstdlib.Lambda

class DismissMenuAction(private val activity: GalleryActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.progressDialog.dismiss()
    }
}
