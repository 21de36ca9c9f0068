/*
 * Describes the camera control screen as a ModDefinition: the activity it opens, plus the drawable
 * and string resources for its icon and title.
 */
package app.cameracontrol

import android.app.Activity
import app.mods.ModDefinition
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.cameracontrol.CameraControlActivity

class CameraControlMenuItem : ModDefinition() {
    override val activityClass: Class<out Activity> = CameraControlActivity::class.java
    override val iconRes: Int = R.drawable.ic_camera_control
    override val titleRes: Int = R.string.camera_control
}
