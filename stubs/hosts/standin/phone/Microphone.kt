// Stand-in for the phone's microphone under Robolectric (whose MediaRecorder records nothing): the
// recorder's getMaxAmplitude answers the loudest amplitude heard since the last call, as on a phone;
// a test makes a sound with Microphone.hear(amplitude). Used with @Config(shadows = [Microphone::class]).
package standin.phone

import android.media.MediaRecorder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder

@Implements(MediaRecorder::class)
class Microphone : ShadowMediaRecorder() {
    @Implementation
    protected fun getMaxAmplitude(): Int {
        val heard = loudest
        loudest = 0
        return if (state == STATE_RECORDING) heard else 0
    }

    companion object {
        @Volatile
        private var loudest = 0

        /** A sound of [amplitude] (0..32767) reaches the microphone. */
        fun hear(amplitude: Int) {
            // Amplitudes are not clamped here, unlike a phone, which never reports above 32767.
            loudest = maxOf(loudest, amplitude)
        }
    }
}
