package com.telvotro.mobile.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import app.callbacks.BaseViewActivity
import app.cameracontrol.ActionClickListener
import app.device3.EmailPreferences
import app.device3.ProgressDialogHelper
import app.device3.RegisterDeviceHelper
import app.ui.binding.MenuBinding
import app.ui.binding.SignUpBinding
import com.google.android.material.snackbar.Snackbar
import com.hbb20.CountryCodePicker
import com.telvotro.mobile.R
import support.ViewFinder
import viewbinding.ViewBinding

/**
 * Sign-up screen. The layout is bound by hand in createBinding, and the register button passes its
 * clicks to ActionClickListener.
 */
class RegisterActivity : BaseViewActivity() {

    val viewModel: EmailPreferences by lazy { EmailPreferences() }

    /**
     * Built on first access, so device is read then and not during construction. It is marked as
     * registering before any caller can use it.
     */
    val presenter: RegisterDeviceHelper by lazy {
        val helper = RegisterDeviceHelper(this, device, viewModel)
        helper.isRegistering = true
        helper.setOnSkipped(RegisterSuccessCallback(this))
        helper
    }

    val navigator: ProgressDialogHelper = ProgressDialogHelper()

    // Looks up every view of the layout and reports the first one that is missing.
    override fun createBinding(): ViewBinding {
        val view: View = layoutInflater.inflate(R.layout.fragment_sign_up, null, false)
        // missingId moves forward just before each lookup, so a lookup that returns null is
        // reported by its own ID. The lookup order decides which ID is named when several views
        // are absent.
        var missingId = R.id.buttonRegister
        val registerButton = ViewFinder.findChildView(view, R.id.buttonRegister) as ImageButton?
        if (registerButton != null) {
            missingId = R.id.countryPicker
            val countryPicker = ViewFinder.findChildView(view, R.id.countryPicker) as CountryCodePicker?
            if (countryPicker != null) {
                missingId = R.id.editTextSignupEmail
                val emailText = ViewFinder.findChildView(view, R.id.editTextSignupEmail) as EditText?
                if (emailText != null) {
                    missingId = R.id.editTextSignupName
                    val nameText = ViewFinder.findChildView(view, R.id.editTextSignupName) as EditText?
                    if (nameText != null) {
                        missingId = R.id.editTextSignupPassword
                        val passwordText = ViewFinder.findChildView(view, R.id.editTextSignupPassword) as EditText?
                        if (passwordText != null) {
                            missingId = R.id.editTextSurname
                            val surnameText = ViewFinder.findChildView(view, R.id.editTextSurname) as EditText?
                            if (surnameText != null) {
                                missingId = R.id.menu
                                val menu = ViewFinder.findChildView(view, R.id.menu)
                                if (menu != null) {
                                    val menuBinding = MenuBinding.bind(menu)
                                    // A root that is not a RelativeLayout fails here with
                                    // ClassCastException, not with the missing-view error.
                                    val rootLayout = view as RelativeLayout
                                    return SignUpBinding(
                                        rootLayout,
                                        registerButton,
                                        countryPicker,
                                        emailText,
                                        nameText,
                                        passwordText,
                                        surnameText,
                                        menuBinding,
                                        rootLayout
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun showSnackbar(stringId: Int) {
        Snackbar.make((binding as SignUpBinding).rootLayout, stringId, 0).show(
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning early leaves the register button without a listener.
        if(redirectToScannerIfNoDevice()) return

        (binding as SignUpBinding).registerButton.setOnClickListener(
            ActionClickListener(this)
        )
    }

    override fun onBackPressed() {
        navigator.dismissProgress(this)
        // Result 0 is the same value as RESULT_CANCELED.
        setResult(defaultFlag)
        finish()
    }

    companion object {
        private val defaultFlag = 0
    }
}
