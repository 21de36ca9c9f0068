/*
 * Closes the login screen when invoked as a no-argument callback.
 */
package app.callbacks

import com.telvotro.mobile.ui.activity.LoginActivity

class LoginActivityFinishAction(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
