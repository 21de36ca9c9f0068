/*
 * Shows at most one non-cancelable, untitled progress dialog at a time and never dismisses it
 * through a destroyed or finishing activity.
 */
package app.device3

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Window
import com.telvotro.mobile.R

class ProgressDialogHelper {
    var dialog: Dialog? = null

    fun dismissProgress(activity: Activity) {
        if (!activity.isDestroyed && !activity.isFinishing) {
            if (dialog != null && (dialog!!.isShowing)) {
                try {
                    dialog?.dismiss()
                }
                catch (ignored: IllegalArgumentException) {

                }
            }
        }
        // Cleared on every path, so the next showProgress builds a new dialog even if this one was
        // never dismissed.
        dialog = null
    }

    fun showProgress(activity: Activity) {
        // A second call while a dialog is held does nothing.
        if (dialog != null) return
        dialog = Dialog(activity)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog!!.setCancelable(false)
        dialog!!.setContentView(R.layout.dialog_progress)
        dialog!!.show()
    }
}
