/*
 * Handed to takePicture by ButtonClickListener, so the click sound plays at the moment of capture.
 */
package app.liveframe

import android.hardware.Camera
import android.media.MediaActionSound
import com.telvotro.mobile.liveframe.LiveFrameActivity

/** Plays the shutter sound when the phone camera takes the picture. */
@Suppress("DEPRECATION")
class ShutterCallbackHandler(private val activity: LiveFrameActivity) : Camera.ShutterCallback {
    override fun onShutter() {
        MediaActionSound().play(MediaActionSound.SHUTTER_CLICK)
    }
}
