/*
 * Encodes the merged photos into a looping MP4 in the app's external movies directory, then plays
 * it in the fragment's player view. The frame size is read from the first merged photo. Every
 * photo is decoded before encoding, and each is drawn for frameCount frames onto the encoder's
 * input surface. After the final drain and release it switches to the main thread to clear the
 * title, end selection and start playback.
 */
package obdatia

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.os.Environment
import app.encoder.FrameEncoder
import app.encoder.FrameMuxerConfig
import app.encoder.TimelapseConfig
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.telvotro.mobile.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

class TimelapseVideoTask(private val fragment: ObdaTiaFragment) {

    suspend operator fun invoke() {
        val tlDir = fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        val tlFilePath = File(tlDir, "timelapse.mp4")

        // Throws if the merged list is empty or its first photo has null bytes.
        val (w, h) = with(fragment.viewUtils) {
            val sampleImageBytes = fragment.viewModel.photosMerged.value!![0].byteArray!!
            decodeImageSize(sampleImageBytes)
        }

        // Width and height are passed swapped, so a 4000×3000 sample gives a 3000-wide, 4000-high
        // config.
        val config = TimelapseConfig(
            file = tlFilePath,
            width = h,
            height = w,
            fps = fragment.settings.value.getPreviewFps().toFloat()
        )
        val context = fragment.requireContext()

        // default frame muxer for the output file (not passed on)
        FrameMuxerConfig(config.file.absolutePath, 10f)

        // preload images to memory
        val images: List<Any> = fragment.viewModel.photosMerged.value!!.mapNotNull {
            val imageBytes = it.byteArray!!
            with(fragment.viewUtils) {
                decodeSampledBitmap(imageBytes, 720)
            }
        }

        val encoder = FrameEncoder(context, config, null)

        run encode@{
            // The codec must be configured and started before the frame loop. On an IOException
            // the whole encode block is skipped, but playback setup below still runs.
            try {
                encoder.codec.configure(encoder.format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                encoder.inputSurface = encoder.codec.createInputSurface()
                encoder.codec.start()
                encoder.drain(false)
            } catch (e: IOException) {
                e.printStackTrace()
                return@encode
            }

            // Each image is repeated frameCount times, so 50 images with frameCount 10 run the
            // inner body 500 times.
            for (image in images) {
                for (frame in 0 until encoder.config.frameCount) {
                    val canvas: Canvas? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        encoder.inputSurface?.lockHardwareCanvas()
                    } else {
                        encoder.inputSurface?.lockCanvas(null)
                    }

                    // Int items are decoded as resource ids and Bitmap items are drawn directly.
                    when (image) {
                        is Int -> encoder.drawBitmap(BitmapFactory.decodeResource(encoder.context.resources, image), canvas)
                        is Bitmap -> encoder.drawBitmap(image, canvas)
                        is Canvas -> {
                            encoder.inputSurface?.unlockCanvasAndPost(image)
                            encoder.drain(false)
                        }
                    }
                }
            }

            // The final drain passes true. After it the codec is stopped and released first and
            // the muxer is released last.
            encoder.drain(true)
            encoder.codec.stop()
            encoder.codec.release()
            encoder.inputSurface?.release()
            encoder.extractor?.release()
            encoder.muxer.release()
        }

        // The LiveData values here are set directly and the player is built here, so this block
        // runs on the main thread.
        withContext(Dispatchers.Main.immediate) {
            // stop selecting
            with(fragment.viewModel) {
                titleText.value = formatString(R.string.empty)
                isSelecting.value = false
            }

            fragment.player = SimpleExoPlayer.Builder(fragment.requireContext()).build().apply {
                repeatMode = Player.REPEAT_MODE_ONE
            }
            fragment.binding.playerView.run {
                player = fragment.player
                controllerAutoShow = false
                controllerShowTimeoutMs = 3000
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            }

            fragment.player?.apply {
                setMediaItem(MediaItem.fromUri(Uri.fromFile(tlFilePath)))
                play()
                seekTo(0)
                prepare()
            }
        }
    }
}
