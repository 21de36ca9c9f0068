package com.telvotro.mobile.ui.activity

import kotlin.jvm.internal.Lambda

/** Closes the dialog and the Bluetooth listener, then leaves the quick start screen. */
class QuickStartExitCallback(private val activity: QuickStartActivity) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // Either field may be null; the safe calls skip whichever is absent.
        activity.pinDialog?.dismiss()
        activity.bluetoothListener?.stopCollecting()
        // The menu is started before finish, so it replaces this screen.
        MenuActivity.launch(activity)
        activity.finish()
    }

}
