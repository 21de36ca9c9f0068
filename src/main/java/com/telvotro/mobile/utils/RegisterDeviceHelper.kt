/*
 * Checks this device with the backend and, when a user is logged in, registers it, reporting the
 * outcome through the onSuccess and onFailure callbacks. Both network calls run in GlobalScope on
 * the main dispatcher. A result that arrives while the observed lifecycle is below RESUMED is not
 * lost: it sets a pending flag, and onResume fires the callback later.
 */
package com.telvotro.mobile.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.core.common.api.DeviceRepository
import app.core.common.api.DeviceResult
import app.core.common.api.requests.check.DeviceCheckRequest
import app.core.common.api.requests.register.RegisterRequest
import app.core.common.device.control.CommandSender
import app.core.common.helpers.LoginHelper
import app.tools.apiCall
import com.telvotro.mobile.Telvotro
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Helper to register device if needed
 *
 * @property lifecycle the lifecycle observed to defer the callbacks until it is resumed
 */
class RegisterDeviceHelper(
    private val lifecycle: Lifecycle,
    private val device : CommandSender = Telvotro.Instance.commandSender()!!,
    private val loginHelper : LoginHelper  = LoginHelper(Telvotro.Instance.applicationContext)
) : LifecycleObserver {
    /**
     * Selects the event name checkDevice passes to registerDevice, so it must be set before the
     * check result arrives.
     */
    var registerScreenRequested = false
    /**
     * Set together with pendingSuccess when results arrive while not resumed; onResume clears each
     * flag before firing its callback.
     */
    private var pendingFailure = false
    private var pendingSuccess = false

    var onSuccess : () -> Unit = {}
    var onFailure : () -> Unit = {}

    init {
        lifecycle.addObserver(this)
    }

    /**
     * When logged in, onSuccess reflects the register call, not the check; when logged out, a
     * successful check alone fires onSuccess.
     */
    fun checkDevice() {
        GlobalScope.launch(Dispatchers.Main) {
            val request = DeviceCheckRequest(
                device.primaryId(),
                device.model(),
                "android"
            )
            val result = apiCall { DeviceRepository.api.check(request) }
            // A result that is neither Failure nor Success fires no callback here.
            if(result is DeviceResult.Failure){
                runFailureWhenResumed()
            }else if(result is DeviceResult.Success) {
                if(loginHelper.isLoggedIn()) {
                    registerDevice(if (registerScreenRequested) "registerScreen" else "alreadyLoggedin")
                }else {
                    // RESUMED is the highest lifecycle state, so this holds only while exactly
                    // resumed.
                    if(lifecycle.currentState >= Lifecycle.State.RESUMED) {
                        onSuccess()
                    }else{
                        pendingSuccess = true
                    }
                }
            }
        }
    }

    fun runFailureWhenResumed(){
        if(lifecycle.currentState >= Lifecycle.State.RESUMED) {
            onFailure()
        }else{
            pendingFailure = true
        }
    }

    /**
     * With hex set, the hex id is parsed, decremented and re-encoded, e.g. "1a" → 26 − 1 = 25 →
     * "19". An id that is not valid hex makes toLong throw.
     */
    fun registerDevice(event: String, hex: Boolean = false) {
        val deviceId = if (hex) {
            val hexId = device.hexId()
            // an empty hex id is passed on unchanged
            if (hexId.isNotEmpty()) (hexId.toLong(16) - 1).toString(16) else hexId
        } else device.primaryId()
        val s = loginHelper.token()
        // With an empty token no register request is sent and the failure path runs.
        if (s.isNotEmpty()) {
            GlobalScope.launch(Dispatchers.Main) {
                val request = RegisterRequest(
                    deviceId, device.model(), device.serial, s, event, "android"
                )
                // Unlike checkDevice, any non-Success result here takes the failure path.
                val result = apiCall { DeviceRepository.api.register(request) }
                if (result is DeviceResult.Success) {
                    if (lifecycle.currentState >= Lifecycle.State.RESUMED) {
                        onSuccess()
                    } else {
                        pendingSuccess = true
                    }
                } else {
                    runFailureWhenResumed()
                }
            }
        } else {
            // no register call is made, so the failure callback follows
            runFailureWhenResumed()
        }
    }

    /**
     * If both flags are set, onSuccess runs before onFailure.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(){
        if(pendingSuccess){
            pendingSuccess = false
            onSuccess()
        }
        if(pendingFailure){
            pendingFailure = false
            onFailure()
        }
    }
}
