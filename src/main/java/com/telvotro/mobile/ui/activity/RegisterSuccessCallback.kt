/*
 * Zero-argument handler for a successful registration, like the login success handler but closing
 * progress through the activity's navigator.
 */
package com.telvotro.mobile.ui.activity

import android.app.Activity
import app.callbacks.FinishRegisterAction
import com.telvotro.mobile.R
import app.device3.AlertDialogHelper
import kotlin.jvm.internal.Lambda

/** Runs after a successful registration: sets the result and shows the success message. */
class RegisterSuccessCallback(private val activity: RegisterActivity) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        activity.navigator.dismissProgress(activity)
        // The result is set before the dialog appears, so it stands whatever the user does with
        // the dialog.
        activity.setResult(Activity.RESULT_OK)
        AlertDialogHelper.showInfoWithAction(
            activity,
            activity.getString(R.string.register_sucessful),
            FinishRegisterAction(activity)
        )
    }

}
