package app.callbacks

import com.telvotro.mobile.ui.activity.MenuActivity
import kotlin.jvm.internal.Lambda

class DismissMenuDialogAction(
    val activity: MenuActivity
) : Lambda<Unit>(0), () -> Unit {
    /**
     * Closes the warning dialog only; no flags or animations change.
     */
    override fun invoke() {
        activity.confirmDialog().dismiss()
    }
}
