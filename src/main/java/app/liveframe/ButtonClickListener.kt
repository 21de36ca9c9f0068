/*
 * Reads and changes the LiveFrameActivity's own state: its camera, picture callbacks, image list,
 * adapter and selection.
 */
package app.liveframe

import android.content.Intent
import android.view.View
import app.ui.binding.CameraBaseBinding
import com.telvotro.mobile.liveframe.LiveFrameActivity

/**
 * Click handler for the live frame screen; which picks the button: 0 takes a picture, 1 adds a
 * frame from the phone's images, 2 deletes the selected frame from the list, any other value
 * removes the frame overlay.
 */
class ButtonClickListener(private val activity: LiveFrameActivity, private val which: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val binding = activity.binding as CameraBaseBinding
        when (which) {
            // Without an open camera the click does nothing.
            0 -> activity.camera?.let {
                // The overlay stays visible until PictureCallbackHandler hides it after saving.
                binding.progressFrameLayout.visibility = View.VISIBLE
                it.takePicture(activity.shutterCallback, null, activity.pictureCallback)
            }
            // The picked image comes back to the activity under request code 1044.
            1 -> activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1044)
            // With nothing selected there is nothing to delete.
            2 -> activity.selectedUri?.let { uri ->
                activity.photoUris.remove(uri)
                // The adapter is given the shortened list so the removed frame leaves the list.
                activity.adapter.setUris(activity.photoUris)
                activity.selectedUri = null
                binding.settingsImageView.setImageDrawable(null)
            }
            else -> {
                activity.selectedUri = null
                binding.settingsImageView.setImageDrawable(null)
            }
        }
    }
}
