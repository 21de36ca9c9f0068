// Stand-in for the phone's video encoder input surface, which Robolectric's MediaCodec lacks: Robolectric's codec
// (each input buffer comes out as one output sample, written by its MediaMuxer to the output file) fed from an
// input surface whose frames are the canvases drawn on it, one JPEG each; the end of the input stream is
// queued as an empty end-of-stream buffer. Registered in robolectric.properties.
package standin.media

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaFormat
import android.view.Surface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowSurface
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap

@Implements(MediaCodec::class)
class PhoneEncoder : ShadowMediaCodec() {
    @RealObject lateinit var codec: MediaCodec

    @Implementation
    fun createInputSurface(): Surface = Surface(SurfaceTexture(false)).also { inputs[it] = codec }

    @Implementation
    fun signalEndOfInputStream() = codec.queueInputBuffer(codec.dequeueInputBuffer(1000), 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)

    companion object {
        /** The encoders' input surfaces. */
        val inputs = ConcurrentHashMap<Surface, MediaCodec>()
    }
}

/** A surface: an encoder's input (a frame of the encoder's size per canvas) or Robolectric's plain one. */
@Implements(Surface::class)
class EncoderSurface : ShadowSurface() {
    @RealObject lateinit var surface: Surface
    private var frame: Bitmap? = null

    @Implementation
    override fun lockHardwareCanvas(): Canvas {
        val format = PhoneEncoder.inputs[surface]?.inputFormat ?: return super.lockHardwareCanvas()
        frame = Bitmap.createBitmap(format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT), Bitmap.Config.ARGB_8888)
        return Canvas(frame!!)
    }

    @Implementation
    override fun unlockCanvasAndPost(canvas: Canvas) {
        val codec = PhoneEncoder.inputs[surface] ?: return super.unlockCanvasAndPost(canvas)
        // Each posted frame goes in as one JPEG of the drawn bitmap, stamped with System.nanoTime
        // in microseconds. A real encoder would emit compressed video in its configured format
        // instead.
        val jpeg = ByteArrayOutputStream().also { frame!!.compress(Bitmap.CompressFormat.JPEG, 80, it) }.toByteArray()
        val index = codec.dequeueInputBuffer(1000)
        codec.getInputBuffer(index)!!.put(jpeg)
        codec.queueInputBuffer(index, 0, jpeg.size, System.nanoTime() / 1000, 0)
    }
}
