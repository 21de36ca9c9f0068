/*
 * Each sheet row gets its own listener with a fixed which: copy and download run at once, while
 * both deletes are handed to a confirm dialog whose message carries the item count.
 */
package app.backup

import android.view.View
import com.telvotro.mobile.R

/** Click dispatcher of the backup sheet rows: 0 copy to Flex, 1 delete from Flex, 2 delete from camera, 3 download. */
class BackupClickListener(private val helper: BackupHelper, private val which: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any which other than 0, 1 or 2 takes the download branch.
        when (which) {
            0 -> CopyToFlexAction(helper)()
            1 -> helper.showConfirmDialog(helper.activity.getString(R.string.delete_from_flex, helper.deleteItems.size), DeleteFromFlexAction(helper))
            2 -> helper.showConfirmDialog(helper.activity.getString(R.string.delete_from_camera, helper.copyItems.size), DeleteFromCameraAction(helper))
            else -> GalleryDownloadAction(helper)()
        }
    }
}
