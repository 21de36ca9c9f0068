package com.telvotro.mobile.ui.activity

import android.app.Activity
import app.callbacks.LoginActivityFinishAction
import com.telvotro.mobile.R
import app.device3.AlertDialogHelper
import kotlin.jvm.internal.Lambda

/** Runs after a successful login: sets the result and shows the success message. */
class LoginSuccessCallback(private val activity: LoginActivity) : Lambda<Unit>(0), () -> Unit {

    /**
     * RESULT_OK is set before the dialog, so it is already in place whenever
     * LoginActivityFinishAction runs.
     */
    override fun invoke() {
        activity.stateStore.dismissProgress(activity)
        activity.setResult(Activity.RESULT_OK)
        AlertDialogHelper.showInfoWithAction(
            activity,
            activity.getString(R.string.login_successful),
            LoginActivityFinishAction(activity)
        )
    }

}
