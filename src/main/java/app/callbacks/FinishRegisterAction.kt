/*
 * Callback taking no arguments that finishes the registration activity when invoked.
 */
package app.callbacks

import com.telvotro.mobile.ui.activity.RegisterActivity
import kotlin.jvm.internal.Lambda

class FinishRegisterAction(val activity: RegisterActivity) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
