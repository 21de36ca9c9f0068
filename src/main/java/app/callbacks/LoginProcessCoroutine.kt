/*
 * Runs the login call with the given mail and password. On success it saves the mail, starts the
 * user and device registration as a separate coroutine, and asks the presenter to check the
 * device. On error it dismisses the progress indicator and shows the error message.
 */
package app.callbacks

import app.device3.AlertDialogHelper
import com.telvotro.mobile.network.model.login.LoginRequest
import com.telvotro.mobile.network.model.setUserAndDevice.getSetUserAndDeviceRequest
import com.telvotro.mobile.ui.activity.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.api.ApiClient
import network.api.ApiResult
import network.api.apiCall

suspend fun CoroutineScope.loginProcess(activity: LoginActivity, mail: String, password: String) {
    val request = LoginRequest(mail, password)

    val result = apiCall{ ApiClient.api.login(request) };

    if(result is ApiResult.Success) {
        activity.repositoryLazy.value.saveEmail(mail)

        // launch returns at once, so checkDevice runs without waiting for setUserAndDevice, whose
        // result is not read.
        launch (Dispatchers.Main.immediate) {
            apiCall{ ApiClient.api.setUserAndDevice(getSetUserAndDeviceRequest(activity)) }
        }
        activity.presenterLazy.value.checkDevice()
    } else if(result is ApiResult.Error) {
        val message = result.error
        activity.stateStore.dismissProgress(activity)
        AlertDialogHelper.showInfoWithAction(activity, message, null)
    }

}
