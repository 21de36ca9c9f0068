/*
 * Shows each camera frame on the main dispatcher. On the first frame it also records the bitmap
 * size, derives the bitmap-to-view scale and attaches fresh drag listeners to both markers.
 */
package app.mitevel

import android.graphics.Bitmap
import com.telvotro.mobile.flex.mitevel.MiteVelModActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun drawCameraImage(bitmap: Bitmap, activity: MiteVelModActivity) =
    withContext(Dispatchers.Main.immediate) {
        activity.binding.cameraImage.setImageBitmap(bitmap)
        // Only the first frame sets size and zoom; a 1280 px bitmap over a 640 px layout gives
        // scaleFactor 2.
        if (activity.isFirstLayout) {
            activity.layoutWidth = bitmap.width
            activity.layoutHeight = bitmap.height
            activity.scaleFactor = activity.layoutWidth.toFloat() / activity.binding.cameraInfoLayout.width
            activity.binding.nearestLayout.apply {
                // Clearing and then attaching a new DragTouchListener gives each marker its own
                // drag state.
                setOnTouchListener(null)
                setOnTouchListener(DragTouchListener(activity))
            }
            activity.binding.farestLayout.apply {
                setOnTouchListener(null)
                setOnTouchListener(DragTouchListener(activity))
            }
            // Cleared only after setup, so later frames just replace the image.
            activity.isFirstLayout = false
        }
    }
