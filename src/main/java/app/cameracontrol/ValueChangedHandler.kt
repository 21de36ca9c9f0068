/*
 * Passes each selected value to the settings view model by running updateOptionSelected in the
 * view model's own coroutine scope.
 */
package app.cameracontrol

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ValueChangedHandler(private val fragment: SettingsFragment) : (Int) -> Unit {
	override fun invoke(value: Int) {
		val viewModel = fragment.viewModel
		viewModel.viewModelScope.launch {
			viewModel.updateOptionSelected(value)
		}
	}
}
