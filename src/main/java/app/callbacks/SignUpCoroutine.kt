/*
 * Drives account sign-up through network calls whose outcomes come back as success or error
 * results. A registration request is sent first, and only if it succeeds does a login follow. Only
 * a successful login saves the e-mail, starts a user-and-device call and asks the presenter to
 * check the device. Either failure dismisses the progress indicator and shows the returned error
 * in an info dialog.
 */
package app.callbacks

import app.device3.AlertDialogHelper
import com.telvotro.mobile.network.model.login.LoginRequest
import com.telvotro.mobile.network.model.registerUser.RegisterUserRequest
import com.telvotro.mobile.network.model.setUserAndDevice.getSetUserAndDeviceRequest
import com.telvotro.mobile.ui.activity.RegisterActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.api.ApiClient
import network.api.ApiResult
import network.api.apiCall

// Registers the user, then logs in with the same e-mail and password.
suspend fun CoroutineScope.signUp(
    firstName: String,
    lastName: String,
    email: String,
    password: String,
    country: String,
    language: String,
    activity: RegisterActivity
) {
    val registerRequest = RegisterUserRequest(
        name = firstName,
        surname = lastName,
        email = email,
        password = password,
        country = country,
        language = language
    )
    val registerResult = apiCall {
        ApiClient.api.registerUser(registerRequest)
    }
    when (registerResult) {
        is ApiResult.Error -> {
            activity.navigator.dismissProgress(activity)
            AlertDialogHelper.showInfoWithAction(activity, registerResult.error, null)
        }
        is ApiResult.Success -> {
            val loginResult = apiCall {
                ApiClient.api.login(LoginRequest(email, password))
            }
            when (loginResult) {
                is ApiResult.Error -> {
                    activity.navigator.dismissProgress(activity)
                    AlertDialogHelper.showInfoWithAction(activity, loginResult.error, null)
                }
                is ApiResult.Success -> {
                    activity.viewModel.saveEmail(email)
                    // Launched on Dispatchers.Main.immediate, so it starts inline when already on
                    // the main thread; it is not awaited, so checkDevice on the next step does not
                    // wait for its result.
                    launch(Dispatchers.Main.immediate) {
                        apiCall {
                            ApiClient.api.setUserAndDevice(getSetUserAndDeviceRequest(activity))
                        }
                    }
                    activity.presenter.checkDevice()
                }
            }
        }
    }
}
