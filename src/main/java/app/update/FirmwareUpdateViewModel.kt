/*
 * Checks whether the current device needs new firmware and reports each outcome as a single Event
 * on LiveData for FirmwareUpdateHandler. checkFirmwareUpdate stores the forced and dismissed flags
 * first, and later steps read them to choose events. It also keeps the server response for
 * launchUpdateScreen. The hosting activity must forward onActivityResult so that the login step
 * can continue to the update dialog.
 */
package app.update

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device3.EmailPreferences
import app.device3.Event
import app.flex.DongleDevice
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.network.model.checkFirmware.CheckFirmwareResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.api.ApiClient
import network.api.ApiResult
import network.api.apiCall

class FirmwareUpdateViewModel : ViewModel() {

    /**
     * When set, a successful check skips the version comparison and goes straight to the update
     * screen.
     */
    var isForced = false
    /**
     * A dismissed check is silent: there is no loading indicator and no error dialog, and the
     * up-to-date event carries true.
     */
    var isDismissed = false
    /**
     * Null after any failed check, and also before the first one.
     */
    var firmwareResponse: CheckFirmwareResponse? = null
    var errorMessage = ""
    /**
     * These are not assigned in this class. launchUpdateScreen reads them when isLocalUpdate is
     * true.
     */
    var isLocalUpdate = false
    var localFirmwareNumber = 0
    var localFirmwareVersion = 0

    val deviceState = EmailPreferences()
    val apiService by lazy { EmailPreferences() }

    val loadingEvent = MutableLiveData<Event<Boolean>>()
    val firmwareUpdateEvent = MutableLiveData<Event<Unit>>()
    val loginSucceededEvent = MutableLiveData<Event<Unit>>()
    val forceUpdateEvent = MutableLiveData<Event<Unit>>()
    val upToDateEvent = MutableLiveData<Event<Boolean>>()
    val errorEvent = MutableLiveData<Event<String>>()
    val rebootEvent = MutableLiveData<Event<Unit>>()

    /**
     * Throws if no device is currently set.
     */
    fun getDevice() = Telvotro.Instance.currentDevice!!
    fun checkFirmwareUpdate(forced: Boolean = false, dismissed: Boolean = false) {
        isForced = forced
        isDismissed = dismissed
        // Dongle devices make no server request and are always reported as up to date.
        if (getDevice() is DongleDevice) { // no update from server
            upToDateEvent.value = Event(isDismissed)
            return
        } else {
            setLoading(true)
        }
        viewModelScope.launch {
            when (val response = apiCall {
                ApiClient.api.checkFirmware(getDevice().firmwareVersion)
            }) {
                is ApiResult.Success -> firmwareResponse = response.value
                is ApiResult.Error -> {
                    firmwareResponse = null
                    errorMessage = response.error
                }
            }

            // On failure the up-to-date event always fires. The error dialog and the loading reset
            // happen only when the check was not dismissed.
            if (firmwareResponse == null) {
                val message = errorMessage
                upToDateEvent.value = Event(isDismissed)
                if (!isDismissed) {
                    setLoading(false)
                    errorEvent.postValue(Event(message))
                }
                return@launch
            }

            // Keeps the setValue calls below on the main thread.
            withContext(Dispatchers.Main.immediate) {
                setLoading(false)

                if (isForced) forceUpdateEvent.value = Event(Unit) else {
                    // For example, protocolVersion 5 against firmwareNumber 6 offers an update,
                    // while 6 against 6 reports up to date.
                    if (getDevice().protocolVersion < firmwareResponse!!.firmwareNumber) {
                        if (deviceState.isLoggedIn()) {
                            loginSucceededEvent.value = Event(Unit)
                        } else {
                            firmwareUpdateEvent.value = Event(Unit)
                        }
                    } else {
                        upToDateEvent.value = Event(isDismissed)
                        setLoading(false)
                    }
                }
            }
        }
    }

    /**
     * Uses postValue, so callers on any thread can use it. Dismissed checks never toggle the
     * progress dialog.
     */
    fun setLoading(loading: Boolean) {
        if (isDismissed) return
        loadingEvent.postValue(Event(loading))
    }

    /**
     * 1015 matches the request code used by OpenLoginAction. Only a RESULT_OK login moves on to
     * the update dialog.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            loginSucceededEvent.value = Event(Unit)
        }
    }
}
