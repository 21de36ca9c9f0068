package app.brilerio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Here we can inject device-specific constructor parameters.
 */
class DeviceViewModelFactory(val deviceId: Long) : ViewModelProvider.Factory {
    /**
     * Returns a DeviceViewModel whatever modelClass asks for, through an unchecked cast.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DeviceViewModel(deviceId) as T
    }
}
