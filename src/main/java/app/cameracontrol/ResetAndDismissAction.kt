package app.cameracontrol

import com.telvotro.mobile.flex.cameracontrol.CameraControlActivity

internal class ResetAndDismissAction(private val activity: CameraControlActivity) : () -> Unit {
	override fun invoke() {
		// GPS state is re-initialised before the progress dialog closes.
		activity.gpsViewModel.initialize()
		activity.progressDialog.dismiss()
	}
}
