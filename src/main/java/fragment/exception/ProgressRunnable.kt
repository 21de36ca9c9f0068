/*
 * Reads the sheet's height only when run, not when created.
 */
package fragment.exception

import app.backup.BackupHelper

/** Reports the height the backup sheet covers, so the list above it can pad its bottom by as much. */
class ProgressRunnable(private val helper: BackupHelper, private val listener: BackupHelper.ProgressListener) : Runnable {
    override fun run() {
        // Zero when collapsed or without files, so the list drops its padding.
        listener.onProgress(if (helper.expanded && helper.files.isNotEmpty()) helper.binding.mRoot.height else 0)
    }
}
