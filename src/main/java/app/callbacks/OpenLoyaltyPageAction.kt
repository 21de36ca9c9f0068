/*
 * Callback taking no arguments that, when invoked, starts an ACTION_VIEW intent for a fixed
 * loyalty-program web address from the quick-start activity, so the system picks a handler for it.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import com.telvotro.mobile.ui.activity.QuickStartActivity
import kotlin.jvm.internal.Lambda

class OpenLoyaltyPageAction(
    val activity: QuickStartActivity,
    unused: String
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        activity.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.vendor.example/pages/smart-loyalty-program?utm_source=mobile&utm_source=android_app")
            )
        )
    }
}
