package com.telvotro.mobile.ui.activity

import app.device3.LoginDialogs
import kotlin.jvm.internal.Lambda

/** Shows the register dialog from the menu without a follow-up action. */
class MenuCallback(private val activity: MenuActivity) : Lambda<Unit>(0), () -> Unit {

    /**
     * An empty callback gives the register dialog no follow-up action.
     */
    override fun invoke() {
        LoginDialogs.showRegisterDialog(activity, {})
    }

}
