// E5 photos per mode and session, time-lapse video written from the session's frames, stitch (opens E6's viewer)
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
import org.bytedeco.javacpp.Loader
import org.bytedeco.opencv.opencv_java
import com.telvotro.mobile.flex.photo.PhotoActivity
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

    /** The gallery's mode row [row] (mode [mode]) opened, then its session of [count] photos. */
    private fun session(row: Int, mode: Int, count: Int): Pair<ObdaTiaActivity, ObdaTiaFragment> {
        val session = File(flex.folder, "jobs/$mode/2026.12.01 10:00:00").apply { mkdirs() }
        repeat(count) { File(session, "IMG_000$it.JPG").writeBytes(flex.jpeg(640, 480)) }
        flex.allowedMaxFileSize = 64 shl 20 // sizes in bytes, as FileInfo.size
        val gallery = FlexScreens.open(Phone.app.getString(R.string.gallery)).second as GalleryActivity
        gallery.binding.secondList.scrollToPosition(row)
        Phone.idle()
        gallery.binding.secondList.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val modes = Phone.next() as BrileRioActivity
        Phone.idle(2000)
        assertTrue(flex.calls.any { it.startsWith("GetJobPictureList [{3=[$mode]") })
        (modes.binding as ListSectionBinding).photoRecycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.see_all_button).performClick()
        val screen = Phone.next() as ObdaTiaActivity
        Phone.idle(3000)
        assertTrue(flex.calls.any { it.startsWith("GetJobPictureList [{3=[$mode], 4=") && it.contains("2026.12.01 10:00:00") })
        return screen to screen.supportFragmentManager.fragments.filterIsInstance<ObdaTiaFragment>().single()
    }

    @Test
    fun hdrSessionStitchOpensViewer() {
        Loader.load(opencv_java::class.java)
        val (screen, fragment) = session(2, 8, 2)
        fragment.binding.playButton.performClick()
        Phone.idle()
        for (i in 0..1) {
            fragment.binding.episodeList.scrollToPosition(i)
            Phone.idle()
            fragment.binding.episodeList.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        }
        fragment.binding.nextButton.performClick()
        Phone.idle(3000)
        println(Phone.texts(screen))
        val result = fragment.viewModel.selectionState.value!!
        assertEquals(720 to 540, result.bitmap.width to result.bitmap.height)
        fragment.binding.thumbnailImage.performClick()
        assertTrue(Phone.next() is PhotoActivity)
        assertEquals(result.bitmap, PhotoActivity.sourceBitmap)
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
        val (screen, fragment) = session(0, 4, 5)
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
