/*
 * Plays a 20 kHz sine tone for a requested span by replaying one prebuilt three-second static
 * AudioTrack. start() arms a main-thread ticker that polls every 99 ms, restarts the clip from its
 * head on an IO coroutine each time another second has passed, and calls stop() once the span has
 * elapsed. The playing flag makes a repeat start while playing, or a stop while idle, return at
 * once.
 */
package app.device3

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.sin

class DongleTone {

    private var playing = false
    private var audioTrack: AudioTrack? = null
    private var lastReportedMs = 0L
    private var stopAfterMs = 0L
    private var startTimeMs = 0L

    /**
     * 3.0 s × 44100 Hz = 132300 mono samples; the byte buffer below holds two bytes per sample,
     * 264600 in all.
     */
    private val sampleCount = (DongleTone.duration * DongleTone.sampleRate).toInt()
    private val pcmBuffer = ByteArray((2 * sampleCount))

    // the track exists before the first press, so stop() always finds the one that plays
    init { playTone(play = false) }

    private val handler: Handler = Handler(Looper.getMainLooper())
    private val ticker = object : Runnable {
        override fun run() {
            val elapsed = System.currentTimeMillis() - startTimeMs
            // Restarts the clip about once a second: elapsed 1003 ms sets the mark, so the next
            // restart waits until elapsed reaches at least 2003 ms.
            if (elapsed - lastReportedMs >= 1000) {
                lastReportedMs = elapsed
                GlobalScope.launch(Dispatchers.IO) {
                    playTone()
                }
            }
            // A stopAfterMs of zero never matches, so start(0) keeps the tone going until stop()
            // is called.
            if (stopAfterMs != 0L && elapsed >= stopAfterMs) {
                stop()
            } else {
                handler.postDelayed(this, 99)
            }
        }
    }

    private fun playTone(play: Boolean = true) {
        if (audioTrack == null) {
            val samples = DoubleArray(sampleCount)

            // fill out the array
            for (i in 0 until sampleCount) {
                // One period spans 44100 / 20000 = 2.205 samples, so each cycle is sampled at just
                // over two points.
                samples[i] = sin(2 * Math.PI * i / (sampleRate / frequency))
            }

            // convert to 16 bit pcm sound array
            // assumes the sample buffer is normalized.
            var idx = 0
            for (sample in samples) {
                // scale to maximum amplitude
                val value = (sample * Short.MAX_VALUE).toInt()
                // in 16 bit wav PCM, first byte is the low order byte
                pcmBuffer[idx++] = (value and 0x00ff).toByte()
                // Parses as (value and 0xff00) ushr 8, which still yields two's complement bytes
                // for negatives, e.g. -1 gives 0xff, 0xff.
                pcmBuffer[idx++] = (value and 0xff00 ushr 8).toByte()
            }
            val attr = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            val audioFormat =
                AudioFormat.Builder()
                    .setSampleRate(sampleRate)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    .build()
            audioTrack = AudioTrack(
                attr, audioFormat, pcmBuffer.size, AudioTrack.MODE_STATIC,
                AudioManager.AUDIO_SESSION_ID_GENERATE
            )
            audioTrack?.write(pcmBuffer, 0, pcmBuffer.size)
        }
        if (!play) return
        // The head position can only be moved on a stopped or paused track, so stopping first lets
        // every replay begin at sample zero.
        audioTrack?.stop()
        audioTrack?.playbackHeadPosition = 0
        audioTrack?.play()
    }

    fun release() {
        audioTrack?.release()
    }

    fun start(time: Long) {
        if (time < 0) {
            return
        }
        if (playing) return
        playing = true
        stopAfterMs = time
        GlobalScope.launch(Dispatchers.IO) {
            playTone()
        }
        // With the mark at zero, the ticker's first run at elapsed near zero does not launch a
        // second, overlapping replay.
        lastReportedMs = 0
        startTimeMs = System.currentTimeMillis()
        handler.postDelayed(ticker, 0)
    }

    fun stop() {
        if (!playing) return
        handler.removeCallbacks(ticker)
        audioTrack?.pause()
        audioTrack?.stop()
        playing = false
    }

    companion object {
        // Tone frequency in Hz
        private const val frequency = 20000.0

        private val duration = 3000L.toDouble() / 1000
        private const val sampleRate = 44100
    }
}
