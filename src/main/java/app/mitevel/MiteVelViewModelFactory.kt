/*
 * Creates a view model from kind: 0 yields MiteVelViewModel, any other value SplashListViewModel,
 * cast unchecked to the requested type whatever modelClass is.
 */
package app.mitevel

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import splash.SplashListViewModel

class MiteVelViewModelFactory(val resources: Resources, val kind: Int) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>) =
        when (kind) {
            0 -> MiteVelViewModel(resources)
            else -> SplashListViewModel(resources)
        } as T
}
