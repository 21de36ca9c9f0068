/*
 * Callback that requests a GPS position with true, marks a dialog as showing, and dismisses the
 * loading dialog.
 */
package app.callbacks

import com.telvotro.mobile.ui.activity.MenuActivity
import kotlin.jvm.internal.Lambda

class SetFlagsAndDismissAction(
    val activity: MenuActivity
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        activity.requestGpsPosition(true)
        activity.showingDialog = true
        activity.loadingDialog.dismiss()
    }
}
