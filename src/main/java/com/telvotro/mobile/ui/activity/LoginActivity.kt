/*
 * Holds the validator and progress state that LoginClickListener uses, and builds the registration
 * helper only on first use. The screen finishes either through that helper's skip callback or
 * through onActivityResult after a sign-up.
 */
package com.telvotro.mobile.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.callbacks.LoginClickListener
import app.device3.EmailPreferences
import app.device3.ProgressDialogHelper
import app.device3.RegisterDeviceHelper
import app.ui.binding.LoginActivityBinding

/**
 * Login screen: LoginClickListener checks the fields and starts loginProcess; after the login the
 * device check runs and LoginSuccessCallback closes the screen with RESULT_OK.
 */
class LoginActivity : BaseActivity<LoginActivityBinding>() {

    @JvmField
    val emailValidator = EmailValidator()

    @JvmField
    val stateStore = ProgressDialogHelper()

    /**
     * Created only when presenterLazy first needs it.
     */
    val repositoryLazy: Lazy<EmailPreferences> = lazy { EmailPreferences() }

    /**
     * Lazy, so the helper is built on first use after onCreate rather than while the activity is
     * still being constructed and is not yet a usable Context. This also means requireDevice runs
     * only after the device check.
     */
    val presenterLazy: Lazy<RegisterDeviceHelper> = lazy {
        RegisterDeviceHelper(this, requireDevice(), repositoryLazy.value).apply {
            // Skipping registration is treated the same as a completed login.
            setOnSkipped(LoginSuccessCallback(this@LoginActivity))
        }
    }

    override fun createBinding() = LoginActivityBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (redirectToScannerIfNoDevice()) return

        // Both buttons share one listener class and differ only in the second argument.
        binding.loginButton.setOnClickListener(LoginClickListener(this, 0))
        binding.signUpButton.setOnClickListener(LoginClickListener(this, 1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A finished sign-up (1016) has logged the user in, so this screen closes with its result.
        if (requestCode == 1016 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        /**
         * Has the same value as Activity.RESULT_CANCELED.
         */
        const val NO_RESULT = 0

        @JvmStatic
        fun createIntent(context: Context) = Intent(context, LoginActivity::class.java)
    }
}
