/*
 * Shows the elapsed recording time and a stop button while a video is being recorded. onCreateView
 * builds the binding by hand. onViewCreated starts a coroutine in the fragment's lifecycle scope
 * that refreshes the time text once a second, and keeps its Job so the stop handler can cancel it.
 * finishRecording clears the shared view model's initialized flag and pops the back stack to leave
 * this screen.
 */
package app.cameracontrol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.ui.binding.PresetListBinding
import com.google.android.material.button.MaterialButton
import com.telvotro.mobile.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class RecordVideoFragment : Fragment() {

	val viewModel: CameraControlViewModel by activityViewModels()

	companion object {
		const val DEFAULT_VALUE = 0
		internal fun finishRecording(fragment: RecordVideoFragment) {
			fragment.viewModel.initialized = false
			fragment.requireActivity().supportFragmentManager.popBackStack()
		}
	}

	internal lateinit var binding: PresetListBinding

	/**
	 * Held so onClickStop can cancel the timer loop; it is null again once stopping begins.
	 */
	internal var job: Job? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(R.layout.fragment_record_video, container, false)
		val guideline = view.findViewById<Guideline>(R.id.guideline)
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.guideline))
		val recordVideoTextView = view.findViewById<TextView>(R.id.recordVideoTextView)
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recordVideoTextView))
		val stopVideoButton = view.findViewById<MaterialButton>(R.id.stopVideoButton)
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.stopVideoButton))
		// The cast requires the layout's root to be a ConstraintLayout, or a ClassCastException
		// follows.
		binding = PresetListBinding(view as ConstraintLayout, guideline, recordVideoTextView, stopVideoButton)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		(binding.actionView as MaterialButton).setOnClickListener(ActionClickListener(this))
		// The loop never ends by itself; it stops only when this job or the lifecycle scope is
		// cancelled, which takes effect at delay.
		job = lifecycleScope.launch {
			// The start time is read once, so each tick recomputes from the clock and delay jitter
			// does not add up in the shown time.
			val time = System.currentTimeMillis()
			while (true) {
				val timer = System.currentTimeMillis() - time
				// Example: 3,725,000 ms gives hours 1, minutes 62 mod 60 = 2 and seconds 3725 mod
				// 60 = 5, shown as 01:02:05.
				val hours = (timer / (60 * 60 * 1000)).toInt()
				val min = (timer / (60 * 1000) % 60).toInt()
				val sec = (timer / 1000).toInt() % 60
				binding.infoText.text = String.format("%02d:%02d:%02d", hours, min, sec)
				delay(1000)
			}
		}

	}

}
