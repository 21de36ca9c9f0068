/*
 * Checks the current device with the server and then, depending on the answer and the login state,
 * registers it, shows a popup or completes. checkDevice is the entry point, and it calls
 * registerDevice when the server reports the device unknown and the user is logged in. Network
 * calls run on the activity's lifecycle scope. Each follow-up step uses launchWhenResumed, so it
 * waits until the activity is resumed.
 */
package app.device3

import androidx.lifecycle.lifecycleScope
import com.telvotro.mobile.Telvotro
import app.device2.BaseDevice
import com.telvotro.mobile.network.model.checkDevice.CheckDeviceRequest
import com.telvotro.mobile.network.model.registerDevice.RegisterDeviceRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.api.ApiClient
import network.api.ApiResult

class RegisterDeviceHelper(
    private val activity: androidx.appcompat.app.AppCompatActivity,
    private val device: BaseDevice = Telvotro.Instance.currentDevice!!,
    private val loginHelper: EmailPreferences = EmailPreferences()
) {
    /**
     * The default callbacks do nothing until they are replaced through the setters.
     */
    private object DefaultSkipCallback : Function0<Unit> {
        override fun invoke() = Unit
    }
    private object DefaultRegisterCallback : Function0<Unit> {
        override fun invoke() = Unit
    }
    /**
     * Chooses the event name sent on registration: registerScreen when true, alreadyLoggedin
     * otherwise.
     */
    var isRegistering: Boolean = false
    internal var onSkipped: () -> Unit = DefaultSkipCallback
    internal var onRegistered: () -> Unit = DefaultRegisterCallback

    fun checkDevice() {
        activity.lifecycleScope.launch(Dispatchers.Main.immediate) {
            val checkDeviceRequest = CheckDeviceRequest(
                device.getAddressKey(),
                device.getFirmwareVersion(),
                "android"
            )

            val result = network.api.apiCall {
                ApiClient.api.checkDevice(checkDeviceRequest)
            }

            // A result that is neither Success nor Error leads to no follow-up.
            if (result is ApiResult.Success) {
                activity.lifecycleScope.launchWhenResumed {
                    onCompleteLifecycleCoroutine(this@RegisterDeviceHelper)
                }
            } else if (result is ApiResult.Error) {
                // Only this exact server message leads to registration or the popup. Any other
                // error completes the same way as a successful check.
                if (result.error == "Device not found.") {
                    if (loginHelper.isLoggedIn()) {
                        val event = if (isRegistering) {
                            "registerScreen"
                        } else {
                            "alreadyLoggedin"
                        }

                        registerDevice(event, false)
                    } else {
                        activity.lifecycleScope.launchWhenResumed {
                            showPopupLifecycleCoroutine(this@RegisterDeviceHelper)
                        }
                    }
                } else {
                    activity.lifecycleScope.launchWhenResumed {
                        onCompleteLifecycleCoroutine(this@RegisterDeviceHelper)
                    }
                }
            }
        }
    }

    fun registerDevice(event: String, product: Boolean) {
        // With product set, the compact address is read as hex and decremented, so "1A" becomes
        // "19". Leading zeros are lost, so "0B" gives "a". A value that is not hex makes toLong
        // throw.
        val addressKey = if (product) {
            val compactAddress = device.getCompactAddress()
            if (compactAddress.isNotEmpty()) {
                (compactAddress.toLong(16) - 1).toString(16)
            } else {
                // An empty compact address is sent unchanged.
                compactAddress
            }
        } else {
            device.getAddressKey()
        }

        val email = loginHelper.email

        if (email.isNotEmpty()) {
            // The request is fired without waiting for its result, and it is skipped entirely when
            // no email is stored.
            activity.lifecycleScope.launch(Dispatchers.Main.immediate) {
                val registerDeviceRequest = RegisterDeviceRequest(
                    addressKey,
                    device.getFirmwareVersion(),
                    device.protocolVersion,
                    email,
                    event,
                    "android"
                )

                network.api.apiCall {
                    ApiClient.api.registerDevice(registerDeviceRequest)
                }
            }
        }

        // Completion is scheduled whether or not a request was sent, and regardless of its
        // outcome.
        activity.lifecycleScope.launchWhenResumed {
            onCompleteLifecycleCoroutine(this@RegisterDeviceHelper)
        }
    }

    fun setOnSkipped(function: Function0<Unit>) {
        this.onSkipped = function
    }

    fun setOnRegistered(function: Function0<Unit>) {
        this.onRegistered = function
    }
}
