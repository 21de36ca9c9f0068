// Live frame: LiveFrameFeature is in no device's groups, so the screen is opened directly; a frame picked
// from the phone's images is drawn over the phone camera's picture, which is saved to the phone gallery
package com.telvotro.mobile.liveframe

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.Camera
import android.provider.MediaStore
import app.ui.binding.CameraBaseBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera
import standin.Phone
import standin.StartApp
import standin.media.MediaStoreStandIn
import java.io.ByteArrayOutputStream

/**
 * Checks the live-frame screen from end to end. A frame image comes back as a GET_CONTENT result,
 * the capture button takes a picture through the PhoneCamera shadow, and the result is read back
 * from the media store. Native graphics mode makes bitmaps really encode, decode and draw, and the
 * final pixel check needs that. The 640 × 480 landscape picture comes back as 480 × 640, and its
 * centre must have the red frame's colour.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LiveFrameActivityTest.PhoneCamera::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveFrameActivityTest {
    /** The phone's camera: Robolectric's, with a JPEG as the picture it takes (Robolectric's gives no bytes). */
    @Implements(Camera::class)
    class PhoneCamera : ShadowCamera() {
        /**
         * This is the shadowed Camera itself, passed back to the JPEG callback as the camera that
         * took the picture.
         */
        @RealObject lateinit var camera: Camera
        @Implementation
        override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
            // The callbacks fire as shutter first, then JPEG. The raw callback is never called,
            // and any of them may be null.
            shutter?.onShutter()
            val picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            jpeg?.onPictureTaken(ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray(), camera)
        }
    }

    @Test
    fun frameOverPictureSaved() {
        val media = MediaStoreStandIn.install()
        // the phone without the stand-in devices: this screen's own graphics sandbox can't share their ports
        StartApp.installProviders(Phone.app)
        shadowOf(Phone.app).grantPermissions(android.Manifest.permission.CAMERA)
        // Registers camera 0 so the screen finds a camera to open; CAMERA is granted just above so
        // the permission check passes.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        // a frame in the phone's images: opaque red
        val frame = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val frameUri = Phone.app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())!!
        Phone.app.contentResolver.openOutputStream(frameUri)!!.use { frame.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val screen = Phone.open(LiveFrameActivity::class.java)
        val binding = screen.binding as CameraBaseBinding
        binding.infoImageView.performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Returns the frame's URI as the result of that same request, as a picker answering
        // RESULT_OK would.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(frameUri))
        assertEquals(frameUri, screen.selectedUri)

        binding.captureButton.performClick()
        Phone.idle(1000)
        val saved = media.rows.values.map { it.second.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) }.single { it?.startsWith("LiveFrame_") == true }
        val bytes = media.bytes(saved)!!
        val photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(480 to 640, photo.width to photo.height)
        val centre = photo.getPixel(240, 320)
        // Each channel is rounded to the nearest 16 and capped at 255 to absorb JPEG error. Red
        // 250 gives (258 / 16) × 16 = 256, capped to 255, and green 5 gives 13 / 16 = 0. So red
        // must be at least 248, and green and blue at most 7.
        assertEquals(listOf(255, 0, 0), listOf(Color.red(centre), Color.green(centre), Color.blue(centre)).map { (it + 8) / 16 * 16 }.map { minOf(it, 255) })
    }
}
