// E5 photos per mode and session, time-lapse video written from the session's frames
package com.telvotro.mobile.flex.brilerio

import android.view.View
import com.telvotro.mobile.R
import app.ui.binding.ListSectionBinding
import com.telvotro.mobile.flex.FlexScreens
import com.telvotro.mobile.flex.gallery.GalleryActivity
import com.telvotro.mobile.flex.obdatia.ObdaTiaActivity
import obdatia.ObdaTiaFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Phone
import standin.flex.FlexStandIn
import java.io.File
import java.io.ByteArrayOutputStream
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import android.os.Environment
import android.view.Surface
import androidx.preference.PreferenceManager
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowSurface

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SessionsTest.PhoneEncoder::class, SessionsTest.EncoderSurface::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SessionsTest {
    /**
     * The phone's video encoder: Robolectric's codec (each input buffer comes out as one output sample) fed from
     * its input surface, whose frames are the canvases drawn on it (one JPEG each); Robolectric's has no input surface.
     */
    @Implements(MediaCodec::class)
    class PhoneEncoder : ShadowMediaCodec() {
        @RealObject lateinit var codec: MediaCodec
        @Implementation
        fun createInputSurface(): Surface = Surface(SurfaceTexture(false)).also { inputs[it] = codec }
        @Implementation
        fun signalEndOfInputStream() = codec.queueInputBuffer(codec.dequeueInputBuffer(1000), 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
    }

    @Implements(Surface::class)
    class EncoderSurface : ShadowSurface() {
        @RealObject lateinit var surface: Surface
        private var frame: Bitmap? = null
        @Implementation
        override fun lockHardwareCanvas(): Canvas {
            val format = inputs[surface]?.inputFormat ?: return super.lockHardwareCanvas()
            frame = Bitmap.createBitmap(format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT), Bitmap.Config.ARGB_8888)
            return Canvas(frame!!)
        }
        @Implementation
        override fun unlockCanvasAndPost(canvas: Canvas) {
            val codec = inputs[surface] ?: return super.unlockCanvasAndPost(canvas)
            val jpeg = ByteArrayOutputStream().also { frame!!.compress(Bitmap.CompressFormat.JPEG, 80, it) }.toByteArray()
            val index = codec.dequeueInputBuffer(1000)
            codec.getInputBuffer(index)!!.put(jpeg)
            codec.queueInputBuffer(index, 0, jpeg.size, System.nanoTime() / 1000, 0)
        }
    }

    companion object {
        val inputs = java.util.concurrent.ConcurrentHashMap<Surface, MediaCodec>()
    }

    private val flex = FlexStandIn.shared

    @Test
    fun timelapseSessionMakesVideo() {
        // preview frame rate 1 (settings, D10): five photos make a preview
        PreferenceManager.getDefaultSharedPreferences(Phone.app).edit().putInt("previewFps", 1).commit()
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(1 shl 20, 1 shl 20) { input, output -> output.put(input) })
        val session = File(flex.folder, "jobs/4/2026.12.01 10:00:00").apply { mkdirs() }
        repeat(5) { File(session, "IMG_000$it.JPG").writeBytes(flex.jpeg(640, 480)) }
        val gallery = FlexScreens.open(Phone.app.getString(R.string.gallery)).second as GalleryActivity
        gallery.binding.secondList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val modes = Phone.next() as BrileRioActivity
        Phone.idle(2000)
        assertTrue(flex.calls.any { it.startsWith("GetJobPictureList [{3=[4]") })
        (modes.binding as ListSectionBinding).photoRecycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.see_all_button).performClick()
        val screen = Phone.next() as ObdaTiaActivity
        Phone.idle(3000)
        assertTrue(flex.calls.any { it.startsWith("GetJobPictureList [{3=[4], 4=") && it.contains("2026.12.01 10:00:00") })
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<ObdaTiaFragment>().single()
        assertEquals((0..4).map { "IMG_000$it.JPG" }, fragment.viewModel.photos.map { it.info!!.name }.sorted())
        fragment.binding.playButton.performClick()
        Phone.idle(3000)
        val video = File(screen.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "timelapse.mp4")
        println(video.length())
        println(Phone.texts(screen))
        assertTrue(video.length() > 0)
        assertEquals(Uri.fromFile(video), fragment.player!!.currentMediaItem!!.playbackProperties!!.uri)
    }
}
