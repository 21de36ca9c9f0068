/*
 * When invoked, requests GPS with true, marks the activity as capturing, then closes its progress
 * dialog.
 */
package app.cameracontrol

import com.telvotro.mobile.flex.cameracontrol.CameraControlActivity

internal class EnableAndDismissAction(private val activity: CameraControlActivity) : () -> Unit {
	override fun invoke() {
		activity.requestGps(true)
		activity.isCapturing = true
		activity.progressDialog.dismiss()
	}
}
