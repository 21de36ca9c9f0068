/*
 * Used as the registration callback in SplashMenuActivity; calling it shows the register dialog
 * with an empty completion lambda.
 */
package com.telvotro.mobile.splash

import app.device3.LoginDialogs

class SplashMenuCallback(private val context: SplashMenuActivity) : () -> Unit {

    override operator fun invoke() {
        LoginDialogs.showRegisterDialog(context) {}
    }
}
