/*
 * Every button wired to it closes the dialog the same way; actionId does not change what it does.
 */
package app.preset

import android.app.Dialog
import android.view.View

/** Closes the preset list dialog; actionId is the caller's button number. */
class PresetDismissListener(val dialog: Dialog, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
