/*
 * Callback that cancels the menu animations, dismisses the loading dialog, and then clears both
 * showingDialog and forceDisconnected on the menu activity.
 */
package app.callbacks

import com.telvotro.mobile.ui.activity.MenuActivity
import kotlin.jvm.internal.Lambda

class ResetFlagsAndDismissAction(
    val activity: MenuActivity
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        activity.menuViewModel.cancelAnimations()
        activity.loadingDialog.dismiss()
        activity.showingDialog = false
        activity.forceDisconnected = false
    }
}
