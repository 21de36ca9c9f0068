/*
 * Shows the sign-up form and wires its register button to an ActionClickListener, unless
 * redirectToScannerIfNoDevice has already sent the user on. The view binding is built by hand from
 * the inflated layout. The registration helper is created lazily on first use from the current
 * device and an EmailPreferences store. It is flagged as registering and given a
 * RegisterSuccessCallback as its skip handler. Back press dismisses the progress dialog and closes
 * the screen with a cancelled result.
 */
package com.telvotro.mobile.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import app.base.BaseActivity
import app.cameracontrol.ActionClickListener
import app.device3.EmailPreferences
import app.device3.ProgressDialogHelper
import app.device3.RegisterDeviceHelper
import app.ui.binding.LayoutMenuBinding
import app.ui.binding.SignUpBinding
import com.google.android.material.snackbar.Snackbar
import com.hbb20.CountryCodePicker
import com.telvotro.mobile.R
import androidx.viewbinding.ViewBindings

class RegisterActivity : BaseActivity<SignUpBinding>() {

    @JvmField
    val emailValidator = EmailValidator()

    val viewModel: EmailPreferences by lazy { EmailPreferences() }

    /**
     * Built on first access, not at construction, so device is read at that moment; device!!
     * throws if it is still null then.
     */
    val presenter: RegisterDeviceHelper by lazy {
        val helper = RegisterDeviceHelper(this, device!!, viewModel)
        helper.isRegistering = true
        helper.setOnSkipped(RegisterSuccessCallback(this))
        helper
    }

    @JvmField
    val navigator: ProgressDialogHelper = ProgressDialogHelper()

    // Looks up every view of the layout and reports the first one that is missing.
    override fun createBinding(): SignUpBinding {
        val view: View = layoutInflater.inflate(R.layout.fragment_sign_up, null, false)
        // Set to each view's ID just before that view's lookup, so when a lookup returns null the
        // exception below names that view; e.g. a missing country picker leaves it at
        // R.id.countryPicker.
        var missingId = R.id.buttonRegister
        val registerButton = ViewBindings.findChildViewById<View>(view, R.id.buttonRegister) as ImageButton?
        if (registerButton != null) {
            missingId = R.id.countryPicker
            val countryPicker = ViewBindings.findChildViewById<View>(view, R.id.countryPicker) as CountryCodePicker?
            if (countryPicker != null) {
                missingId = R.id.editTextSignupEmail
                val emailText = ViewBindings.findChildViewById<View>(view, R.id.editTextSignupEmail) as EditText?
                if (emailText != null) {
                    missingId = R.id.editTextSignupName
                    val nameText = ViewBindings.findChildViewById<View>(view, R.id.editTextSignupName) as EditText?
                    if (nameText != null) {
                        missingId = R.id.editTextSignupPassword
                        val passwordText = ViewBindings.findChildViewById<View>(view, R.id.editTextSignupPassword) as EditText?
                        if (passwordText != null) {
                            missingId = R.id.editTextSurname
                            val surnameText = ViewBindings.findChildViewById<View>(view, R.id.editTextSurname) as EditText?
                            if (surnameText != null) {
                                missingId = R.id.menu
                                val menu = ViewBindings.findChildViewById<View>(view, R.id.menu)
                                if (menu != null) {
                                    val menuBinding = LayoutMenuBinding.bind(menu)
                                    // The root is cast only after every child is found, and it is
                                    // passed as both of the binding's layout arguments.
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
        // Reached only when a lookup failed; getResourceName turns the numeric ID into its
        // readable resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun showSnackbar(stringId: Int) {
        // Duration 0 is Snackbar.LENGTH_LONG; the snackbar is anchored to the sign-up root layout.
        Snackbar.make((binding as SignUpBinding).rootLayout, stringId, 0).show(
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returns before wiring the button, so on a redirect the register button gets no listener.
        if(redirectToScannerIfNoDevice()) return

        (binding as SignUpBinding).registerButton.setOnClickListener(
            ActionClickListener(this)
        )
    }

    override fun onBackPressed() {
        // The progress dialog is dismissed before finishing, and the result 0 passed to setResult
        // is Activity.RESULT_CANCELED.
        navigator.dismissProgress(this)
        setResult(defaultFlag)
        finish()
    }

    companion object {
        private val defaultFlag = 0
    }
}
