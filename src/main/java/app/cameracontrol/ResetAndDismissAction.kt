package app.cameracontrol

import com.telvotro.mobile.flex.cameracontrol.CameraControlActivity

internal class ResetAndDismissAction(private val activity: CameraControlActivity) : () -> Unit {
	override fun invoke() {
		// The GPS icon stops blinking before the progress dialog closes.
		activity.gpsViewModel.cancelAnimations()
		activity.progressDialog.dismiss()
	}
}
