/*
 * Detects whether audio is going to a headset-like output and, if so, raises the music stream to
 * its maximum volume. The method picks its detection by API level. From 23 it scans the output
 * device list, and below that it asks the audio manager's wired and Bluetooth flags. Both paths
 * then run the same volume step.
 */
package app.device3

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import androidx.core.content.ContextCompat

class HeadsetVolumeHelper(context: Context) {

    /**
     * The double-bang throws at construction if the system returns no audio service.
     */
    private val audioManager = ContextCompat.getSystemService(context, AudioManager::class.java)!!

    fun raiseVolumeIfHeadset(): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            // Only wired, USB, aux and line outputs count here, so Bluetooth outputs are not
            // matched, unlike on the older path.
            val isHeadset = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                .any { audioDeviceInfo ->
                    (audioDeviceInfo.type == AudioDeviceInfo.TYPE_WIRED_HEADSET)
                            || (audioDeviceInfo.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES)
                            || (audioDeviceInfo.type == AudioDeviceInfo.TYPE_USB_HEADSET)
                            || (audioDeviceInfo.type == AudioDeviceInfo.TYPE_USB_DEVICE)
                            || (audioDeviceInfo.type == AudioDeviceInfo.TYPE_AUX_LINE)
                            || (audioDeviceInfo.type == AudioDeviceInfo.TYPE_LINE_ANALOG)
                            || (audioDeviceInfo.type == AudioDeviceInfo.TYPE_LINE_DIGITAL)
                            || (audioDeviceInfo.type == AudioDeviceInfo.TYPE_USB_ACCESSORY)
                }

            if (isHeadset) {
                val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

                if (currentVolume < maxVolume) {
                    // Flags 0 means no volume panel or sound is shown. The method still returns
                    // true when the volume was already at maximum.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0)
                }

                return true
            }

            return false
        } else {
            val isHeadset = audioManager.isWiredHeadsetOn ||
                    audioManager.isBluetoothScoOn ||
                    audioManager.isBluetoothA2dpOn

            if (isHeadset) {
                val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

                if (currentVolume < maxVolume) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0)
                }

                return true
            }

            return false
        }
    }

}
