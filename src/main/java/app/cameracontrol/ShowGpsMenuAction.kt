/*
 * When invoked, passes the menu's GPS layout with true to handleGpsIcon, flags that a GPS search
 * is under way, then closes the progress dialog.
 */
package app.cameracontrol

import app.ui.binding.CameraFragmentBinding
import com.telvotro.mobile.flex.cameracontrol.CameraControlActivity

internal class ShowGpsMenuAction(private val activity: CameraControlActivity) : () -> Unit {
	override fun invoke() {
		activity.gpsViewModel.handleGpsIcon((activity.binding as CameraFragmentBinding).menuLayout.gpsMenuLayout, true)
		activity.gpsSearching = true
		activity.progressDialog.dismiss()
	}
}
