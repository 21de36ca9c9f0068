/*
 * Runs after ButtonClickListener's takePicture. It builds the final image at once in
 * onPictureTaken, then saves it in the activity's lifecycle scope. Only after the save does it
 * hide the progress overlay and restart the preview.
 */
package app.liveframe

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.hardware.Camera
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.codec.MediaHelper
import app.device3.PhotoSaver
import app.device3.WritePermissionHelper
import app.ui.binding.CameraBaseBinding
import com.telvotro.mobile.liveframe.LiveFrameActivity
import kotlinx.coroutines.launch

/**
 * Turns the taken JPEG upright (the preview is shown at 90 degrees), draws the selected frame over
 * it, saves the result to the phone's pictures and restarts the preview.
 */
@Suppress("DEPRECATION")
class PictureCallbackHandler(private val activity: LiveFrameActivity) : Camera.PictureCallback {
    // Created with the activity, before it starts, as activity result registration requires.
    private val photoSaver = PhotoSaver(activity, WritePermissionHelper(activity))

    override fun onPictureTaken(data: ByteArray, camera: Camera) {
        // copy makes a mutable ARGB_8888 bitmap, which Canvas needs in order to draw the frame
        // onto it.
        val photo = MediaHelper(0).rotateBitmap(BitmapFactory.decodeByteArray(data, 0, data.size), 90f)
            .copy(Bitmap.Config.ARGB_8888, true)
        // With no frame selected, or a uri that cannot be opened, the photo is saved without an
        // overlay.
        activity.selectedUri?.let { uri ->
            activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }?.let { frame ->
                Canvas(photo).drawBitmap(frame, null, Rect(0, 0, photo.width, photo.height), null)
            }
        }
        activity.lifecycleScope.launch {
            // The name carries the current time in ms, so each photo gets its own name.
            photoSaver.savePhoto(null, photo, "LiveFrame_${System.currentTimeMillis()}")
            (activity.binding as CameraBaseBinding).progressFrameLayout.visibility = View.GONE
            // The camera stops its preview after taking a picture, so it is started again here.
            camera.startPreview()
        }
    }
}
