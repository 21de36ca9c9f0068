/*
 * A no-argument callback that opens the login screen for a result under request code 1047.
 */
package app.device3

import android.app.Activity
import com.telvotro.mobile.ui.activity.LoginActivity

class LoginLauncher(private val activity: Activity) : Function0<Unit> {

    override fun invoke() = with(activity) {
        startActivityForResult(
            LoginActivity.createIntent(activity),
            1047
        )
    }

}
