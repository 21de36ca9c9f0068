/*
 * Starts the login screen for a result under request code 1015, which
 * FirmwareUpdateViewModel.onActivityResult checks.
 */
package app.update

import com.telvotro.mobile.ui.activity.LoginActivity

class OpenLoginAction(private val handler: FirmwareUpdateHandler): ()-> Unit {
    override fun invoke() {
        handler.activity.startActivityForResult(
            LoginActivity.createIntent(handler.activity), 1015
        )
    }
}
