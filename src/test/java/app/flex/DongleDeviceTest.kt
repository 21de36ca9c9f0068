/*
 * Checks that a wired headset as audio output makes the scanner report one DongleDevice, and that
 * the cable-release screen then fires that dongle with a timed pulse. The test marks the headset
 * as the output, turns Bluetooth on, opens the scanner, and waits for it to start its next
 * activity. It then selects the dongle, stores the pulse length and shutter lag, opens the
 * cable-release screen and presses its button. Every AudioTrack that receives data is collected,
 * and the number of those in PLAYSTATE_PLAYING shows when the pulse starts and when it stops.
 */
package app.flex

import android.bluetooth.BluetoothAdapter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.AudioTrack
import android.view.MotionEvent
import app.ui.binding.CableReleaseBinding
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.mods.CableReleaseModActivity
import com.telvotro.mobile.ui.activity.ScannerActivity
import com.telvotro.mobile.ui.search.StartActivity
import config.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowAudioTrack
import standin.Phone
import java.util.concurrent.CopyOnWriteArrayList

// A wired headset makes the dongle listed; the cable release fires it with an audio pulse
@RunWith(RobolectricTestRunner::class)
class DongleDeviceTest {
    @Test
    fun headsetListsDongleAndShutterPlaysPulse() {
        Phone.boot()
        val tracks = CopyOnWriteArrayList<AudioTrack>()
        // The listener records each track that is handed audio data. The copy-on-write list stays
        // safe to iterate while tracks are still being added.
        ShadowAudioTrack.addAudioDataListener { track, _, _ -> tracks.add(track) }
        val audio = Phone.app.getSystemService(AudioManager::class.java)
        shadowOf(audio).setOutputDevices(listOf(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()))
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val scanner = Phone.open(ScannerActivity::class.java)
        // Scanning counts as done once the scanner has queued its next activity. The peek leaves
        // that start in the queue.
        Phone.until { shadowOf(scanner).peekNextStartedActivity() != null }
        // single() fails when the scan listed no device or more than one.
        val dongle = StartActivity.scannedDevices.single() as DongleDevice
        // Connecting the dongle must have raised music volume to its maximum.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        Telvotro.Instance.selectDevices(listOf(dongle))
        Paper.book().write("DEFAULT_PULSE_LENGTH", 250L)
        Paper.book().write("SHUTTER_LAG", 100L)
        val mode = Phone.open(CableReleaseModActivity::class.java)
        // the dongle's tones exist before the first press
        val built = tracks.toList()
        // Wall-clock moment of the press, used for the stop-time check at the end.
        val pressed = System.currentTimeMillis()
        (mode.binding as CableReleaseBinding).imageViewButtonCableRelease.dispatchTouchEvent(
            MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        fun playing() = built.count { it.playState == AudioTrack.PLAYSTATE_PLAYING }
        // Five tracks playing at the same time are taken as the pulse being under way.
        Phone.until { playing() == 5 }
        assertEquals(5, playing())
        // the first press's pulse ends after pulse length + shutter lag (350 ms, on the tones' wall clock)
        Phone.until { playing() == 0 }
        assertEquals(0, playing())
        // The 250 ms pulse plus the 100 ms lag gives the 350 ms floor. The 1000 ms ceiling leaves
        // slack for the looper.
        assertTrue(System.currentTimeMillis() - pressed in 350..1000)
    }
}
