/*
 * Stops a recording from the record-video screen by cancelling the elapsed-time loop, disabling
 * the stop button, showing a saving message and asking the remote service to stop the video.
 */
package app.cameracontrol

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.device3.ErrorReportDialog
import app.grpc.grpcCall
import app.camera.EmptyMessage
import com.telvotro.mobile.R
import kotlinx.coroutines.launch

internal fun RecordVideoFragment.onClickStop() {
	lifecycleScope.launch {
		// Cancelling the timer first keeps it from overwriting the saving message on its next
		// tick.
		job?.cancel()
		job = null
		(binding.actionView as View).isEnabled = false
		binding.infoText.setText(R.string.saving_video)
		// Every outcome ends in finishRecording: success calls it directly, and failure calls it
		// from whichever dialog callback runs. The log is sent in the activity's scope because the
		// fragment's scope ends once it is popped.
		grpcCall { stopVideo(EmptyMessage.getDefaultInstance()) }.onFailure {
			ErrorReportDialog(requireContext()).showSendLogDialog("Stop video error", {
				(requireActivity() as BaseActivity<*>).lifecycleScope.launch {
					(requireActivity() as BaseActivity<*>).loginHandler.sendLog("Stop video error")
				}
				RecordVideoFragment.finishRecording(this@onClickStop)
			}) {
				RecordVideoFragment.finishRecording(this@onClickStop)
			}
		}.onSuccess {
			RecordVideoFragment.finishRecording(this@onClickStop)
		}
	}
}
