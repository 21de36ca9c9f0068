/*
 * Works as a no-argument callback: it shows a loading dialog counting the helper's files, then
 * launches the gallery download globally on the main dispatcher, passing the dialog and scope.
 */
package app.backup

import app.device3.LoadingDialog
import com.telvotro.mobile.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GalleryDownloadAction(private val backupHelper: BackupHelper) : () -> Unit {

    override fun invoke() {
        val dialog = LoadingDialog(backupHelper.activity)
        val msg = backupHelper.activity.getString(R.string.downloading_to_gallery_info, backupHelper.files.size)
        dialog.showLoading(msg)

        GlobalScope.launch(Dispatchers.Main.immediate) {
            DownloadToGalleryLambda(dialog, backupHelper)(this)
        }
    }
}
