/*
 * A no-argument callable that closes the given activity's progress dialog when invoked.
 */
package app.cameracontrol

import com.telvotro.mobile.flex.cameracontrol.CameraControlActivity

internal class DismissDialogAction(private val activity: CameraControlActivity) : () -> Unit {
	override fun invoke() {
		activity.progressDialog.dismiss()
	}
}
