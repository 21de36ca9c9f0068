package com.telvotro.mobile.ui.activity

import app.device3.LoginDialogs
import kotlin.jvm.internal.Lambda

/** Shows the register dialog with a callback that re-checks the SD card. */
class QuickStartCallback(private val activity: QuickStartActivity) : Lambda<Unit>(0), () -> Unit {

    /**
     * Hands the dialog a callback that re-runs checkSdCard on this activity.
     */
    override fun invoke() {
        LoginDialogs.showRegisterDialog(activity, QuickStartReloadCallback(activity))
    }

}
