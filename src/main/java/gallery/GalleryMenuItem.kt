/*
 * Menu entry definition supplying the gallery icon, the gallery title string and GalleryActivity
 * as its activity class.
 */
package gallery

import android.app.Activity
import app.mods.ModDefinition
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.gallery.GalleryActivity

class GalleryMenuItem: ModDefinition() {
    override val iconRes: Int
        get() = R.drawable.ic_gallery_menu

    override val titleRes: Int
        get() = R.string.gallery

    override val activityClass: Class<out Activity>
        get() = GalleryActivity::class.java

}
