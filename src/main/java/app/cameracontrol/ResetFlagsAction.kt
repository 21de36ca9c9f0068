/*
 * When invoked, cancels the GPS animations, closes the progress dialog, and clears the capturing
 * and focus-lock-requested flags.
 */
package app.cameracontrol

import com.telvotro.mobile.flex.cameracontrol.CameraControlActivity

internal class ResetFlagsAction(private val activity: CameraControlActivity) : () -> Unit {
	override fun invoke() {
		with(activity) {
			gpsViewModel.cancelAnimations()
			progressDialog.dismiss()
			isCapturing = false
			focusLockRequested = false
		}
	}
}
