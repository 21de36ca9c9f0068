/*
 * Provides a bare FrameLayout as its view and, once the view exists, observes the activity-scoped
 * view model's selection through a LiveDataObserver that is given this fragment. The slider and
 * decimal input views are built lazily from the fragment's context. They are created only when
 * first read, so they must not be read before the fragment is attached.
 */
package app.mitevel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.cameracontrol.DecimalInputView
import app.cameracontrol.LiveDataObserver
import app.cameracontrol.SelectableOptionsView
import app.cameracontrol.SliderView

class MiteVelFragment : Fragment() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    val viewModel by activityViewModels<MiteVelViewModel>()

    lateinit var frameLayout: FrameLayout
    lateinit var contentBinding: SelectableOptionsView
    @JvmField val sliderViewLazy = lazy { SliderView(requireContext()) }
    @JvmField val optionListViewLazy = lazy { DecimalInputView(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        frameLayout = FrameLayout(requireContext())
        return frameLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.selection.observe(viewLifecycleOwner, LiveDataObserver(this))
    }

}
