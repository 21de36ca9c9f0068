/*
 * Callback that cancels the menu animations and dismisses the loading dialog, leaving the
 * activity's flags unchanged.
 */
package app.callbacks

import com.telvotro.mobile.ui.activity.MenuActivity
import kotlin.jvm.internal.Lambda

class StopTrackingAndDismissAction(
    val activity: MenuActivity
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        activity.menuViewModel.cancelAnimations()
        activity.loadingDialog.dismiss()
    }
}
