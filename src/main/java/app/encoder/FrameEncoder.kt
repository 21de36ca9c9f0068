/*
 * Encodes bitmaps into an MP4 file. The caller locks a canvas on inputSurface, drawBitmap draws
 * into it and posts it to codec, and drain moves the finished output into muxer. The muxer starts
 * when the codec first reports its output format. drain(true) must be the last call, made before
 * codec and muxer are stopped.
 */
package app.encoder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.view.Surface

/**
 * H.264 encoder fed through an input Surface, writing its output into an MP4 muxer at
 * [TimelapseConfig.file]. The caller configures and starts [codec] with [format].
 */
class FrameEncoder(val context: Context, val config: TimelapseConfig, val extractor: MediaExtractor?) {
    val format: MediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, config.width, config.height).apply {
        setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        // Bit rate scales with frame size: 1920 x 1080 gives 1920 * 1080 * 4 = 8,294,400 bits per
        // second.
        setInteger(MediaFormat.KEY_BIT_RATE, config.width * config.height * 4)
        setFloat(MediaFormat.KEY_FRAME_RATE, config.fps)
        // One key frame every second.
        setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
    }
    val codec: MediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
    var inputSurface: Surface? = null
    val muxer = MediaMuxer(config.file.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    private val bufferInfo = MediaCodec.BufferInfo()
    private var track = -1
    private var muxerStarted = false

    /** Draws the bitmap scaled over the whole frame, posts it and drains the encoder. */
    fun drawBitmap(bitmap: Bitmap, canvas: Canvas?) {
        canvas ?: return
        canvas.drawBitmap(bitmap, null, Rect(0, 0, canvas.width, canvas.height), null)
        inputSurface?.unlockCanvasAndPost(canvas)
        drain(false)
    }

    /** Moves encoded output into the muxer; at the end of the stream waits for the last buffer. */
    fun drain(endOfStream: Boolean) {
        if (endOfStream) codec.signalEndOfInputStream()
        while (true) {
            // The timeout is in microseconds, so each poll waits up to 10 ms.
            val index = codec.dequeueOutputBuffer(bufferInfo, 10_000)
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // At end of stream an empty poll loops again instead of returning, until the
                // end-of-stream buffer arrives.
                if (!endOfStream) return
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(codec.outputFormat)
                muxer.start()
                muxerStarted = true
            } else if (index >= 0) {
                val data = codec.getOutputBuffer(index)
                // Codec config data is not written as a sample, because the muxer gets it from the
                // output format passed to addTrack.
                if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) bufferInfo.size = 0
                // Output that arrives before the muxer has started is dropped.
                if (data != null && bufferInfo.size != 0 && muxerStarted) muxer.writeSampleData(track, data, bufferInfo)
                codec.releaseOutputBuffer(index, false)
                if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
            }
        }
    }
}
