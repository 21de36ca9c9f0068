/*
 * Callback that updates the GPS menu icon layout with true, records that GPS has started, and then
 * dismisses the loading dialog.
 */
package app.callbacks

import com.telvotro.mobile.ui.activity.MenuActivity
import kotlin.jvm.internal.Lambda

class ShowGpsLayoutAndDismissAction(
    val activity: MenuActivity
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        activity.menuViewModel.handleGpsIcon(activity.binding.menu.gpsMenuLayout, true)
        activity.gpsStarted = true
        activity.loadingDialog.dismiss()
    }
}
