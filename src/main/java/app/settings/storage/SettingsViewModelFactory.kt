/*
 * Builds SettingsViewModel from the resources, email preferences and device it was given.
 */
package app.settings.storage

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.device2.BaseDevice
import app.device3.EmailPreferences

class SettingsViewModelFactory(
    private val resources: Resources,
    private val loginHelper: EmailPreferences,
    private val device: BaseDevice
) : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted: each call returns a new SettingsViewModel cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        //noinspection unchecked
        return SettingsViewModel(resources, loginHelper, device) as T
    }
}
