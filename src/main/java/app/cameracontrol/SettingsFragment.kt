/*
 * Hosts an options view inside a bare FrameLayout created in code. It observes the activity-scoped
 * view model's selectedOption for the view's lifecycle and hands each change to a LiveDataObserver
 * built on this fragment, which can reach container and optionView.
 */
package app.cameracontrol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

class SettingsFragment : Fragment() {

	val viewModel: CameraControlViewModel by activityViewModels()

	internal lateinit var container: FrameLayout

	@JvmField var optionView: SelectableOptionsView? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		FrameLayout(requireContext()).also { this.container = it }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		viewModel.selectedOption.observe(viewLifecycleOwner, LiveDataObserver(this))
	}

	companion object {
		const val DEFAULT_VALUE = 0
	}

}
