/*
 * Handles clicks on the login screen: actionId 0 submits the credentials and any other value opens
 * registration. Submitting reads email and password from the bound edit texts and validates them
 * in order. It stops at the first failure with a snackbar, or else shows progress and starts the
 * login coroutine with the captured strings.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import app.ui.binding.LoginActivityBinding;

import com.google.android.material.snackbar.Snackbar;
import com.telvotro.mobile.R;
import com.telvotro.mobile.ui.activity.LoginActivity;
import com.telvotro.mobile.ui.activity.RegisterActivity;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import app.codec.MediaHelper;

// Click handler for the login screen; actionId selects login or registration.
public final class LoginClickListener implements View.OnClickListener {
    public final int actionId;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int actionId) {
        this.actionId = actionId;
        this.activity = loginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionId = this.actionId;
        LoginActivity loginActivity = this.activity;
        switch (actionId) {
            case 0:
                int noResult = LoginActivity.NO_RESULT;
                MediaHelper.checkParameterNotNull(loginActivity, "this$0");
                String email = ((LoginActivityBinding) loginActivity.getBinding()).emailEditText.getText().toString();
                String password = ((LoginActivityBinding) loginActivity.getBinding()).passwordEditText.getText().toString();
                // The email is checked first, so when both fields are invalid only the email
                // warning appears.
                if (!loginActivity.emailValidator.isValid(email)) {
                    // A duration of 0 is Snackbar.LENGTH_LONG.
                    Snackbar.make(((LoginActivityBinding) loginActivity.getBinding()).rootLayout, R.string.email_warning, 0).show();
                    return;
                } else if ((password.length() == 0 ? 1 : 0) != 0) {
                    Snackbar.make(((LoginActivityBinding) loginActivity.getBinding()).rootLayout, R.string.password_warning, 0).show();
                    return;
                } else {
                    // Progress is shown before the coroutine starts, so the indicator is up while
                    // loginProcess runs.
                    loginActivity.stateStore.showProgress(loginActivity);
                    // lifecycleScope ties the coroutine to the activity and cancels it when the
                    // activity is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(loginActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LoginProcessCoroutineKt.loginProcess(scope, loginActivity, email, password, continuation));
                    return;
                }
            default:
                int noResult2 = LoginActivity.NO_RESULT;
                MediaHelper.checkParameterNotNull(loginActivity, "this$0");
                // The registration screen returns its result under request code 1016.
                loginActivity.startActivityForResult(new Intent(loginActivity, RegisterActivity.class), 1016);
                return;
        }
    }
}
