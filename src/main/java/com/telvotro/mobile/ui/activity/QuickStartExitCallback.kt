package com.telvotro.mobile.ui.activity

import app.flex.SplashDevice
import com.telvotro.mobile.splash.SplashMenuActivity
import kotlin.jvm.internal.Lambda

/** Closes the dialog and the Bluetooth listener, then leaves the quick start screen. */
class QuickStartExitCallback(private val activity: QuickStartActivity) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // Either field may be null; the safe calls skip whichever is absent.
        activity.pinDialog?.dismiss()
        activity.bluetoothListener?.stopCollecting()
        // The menu is started before finish, so it replaces this screen.
        // A Splash gets the Splash menu, as several Splash devices do from the device list.
        if (activity.requireDevice() is SplashDevice) SplashMenuActivity.start(activity, listOf(activity.requireDevice()))
        else MenuActivity.launch(activity)
        activity.finish()
    }

}
