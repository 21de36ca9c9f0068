/*
 * Fuses the selected camera frames into one exposure-blended image. It clears selection marks,
 * requires at least two selected photos, and downloads each frame over a gRPC stream as a bitmap.
 * The frames are scaled to one width and merged with OpenCV Mertens fusion. The result is
 * published as a StitchResult, with progress shown in titleText.
 */
package obdatia

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.camera.CameraInfoRequest
import app.camera.VideoType
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.gallery.SelectionState
import app.grpc.grpcCall
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.Scalar
import org.opencv.imgproc.Imgproc
import org.opencv.photo.MergeMertens
import org.opencv.photo.Photo
import app.device3.Event
import kotlinx.coroutines.flow.collect

suspend fun ObdaTiaViewModel.stitchDoneClicked() {
    // Nothing changes until flex info has arrived, since its allowedMaxFileSize is needed below.
    if (this.flexInfoResponse.value == null) return
    selectionMode.value = false
    isReady.value = false
    isSelecting.value = true
    titleText.value = formatString(R.string.fetching_images, 0)
    photos.forEachIndexed { index, photo ->
        photos[index] = photo.copy(selectStatus = SelectionState.NONE)
    }
    photosLive.value = photos
    // Fusion needs at least two frames, so with fewer the step stops here with a message.
    if (selectedPhotos.size < 2) {
        titleText.value = formatString(R.string.not_enough_selected)
        isSelecting.value = false
        return
    }
    val bitmaps: List<Bitmap> = selectedPhotos.mapIndexed { photoIndex, photo ->
        if (photo.info!!.size != 0 && photo.info.size > this.flexInfoResponse.value!!.allowedMaxFileSize) {
            navigationEvent.value = Event(Unit)
            return@mapIndexed null
        }

        val cameraInfoRequest = CameraInfoRequest.newBuilder().setInfo(
            photo.info.toBuilder()
                .setType(VideoType.ImageNormal)
                .build()
        ).build()

        // Each download is awaited in turn inside mapIndexed; a failed call reports an error and
        // yields null, which filterNotNull removes.
        grpcCall { downloadFile(cameraInfoRequest) }.onSuccess { responseList ->
            val byteStream = ByteArrayOutputStream()
            var bmp: Bitmap? = null
            try {
                (responseList.onEach { res ->
                    byteStream.write(res.data.chunk.toByteArray())
                }.onCompletion { cause ->
                    // This runs even if the stream fails; partial bytes are not decoded, so that
                    // frame is left out. Undecodable bytes give null too.
                    if (cause == null) byteStream.toByteArray().let { ba ->
                        bmp = BitmapFactory.decodeByteArray(ba, 0, ba.size)
                    }
                    // Progress counts the frames before this one: with 4 selected, the third frame
                    // (index 2) shows 50.
                    val progress = photoIndex * 100 / selectedPhotos.size
                    titleText.value = formatString(R.string.fetching_images, progress)
                }).collect()
            } catch (e: Throwable) {
                // download errors are ignored; a frame that failed is left out
            }
            return@mapIndexed bmp
        }.onFailure {
            errorEvent.value = Event("Download file error 3")
        }
        return@mapIndexed null
    }.filterNotNull()

    titleText.value = formatString(R.string.creating_stitching)

    val bitmapMats: List<Mat> = bitmaps.map { bitmap ->
        val resizeWidth = 720

        // Height keeps the aspect ratio at width 720, so a 4000x3000 bitmap becomes 720x540.
        Bitmap.createScaledBitmap(
            bitmap, resizeWidth,
            (resizeWidth / (bitmap.width.toFloat() / bitmap.height)).toInt(),
            true
        ).let { scaledBitmap ->
            val scaledMat = Mat()
            val mat = Mat()
            Utils.bitmapToMat(scaledBitmap, scaledMat)
            // Alpha is dropped so the merge receives three-channel images.
            Imgproc.cvtColor(scaledMat, mat, Imgproc.COLOR_RGBA2RGB)
            return@map mat
        }
    }

    val fusion = Mat()
    val mergeMertens: MergeMertens = Photo.createMergeMertens()
    mergeMertens.process(bitmapMats, fusion)

    // Mertens fusion yields a floating-point image roughly in 0..1, so each channel is scaled by
    // 255 before conversion.
    val scalar = Scalar(255.0, 255.0, 255.0)
    Core.multiply(fusion, scalar, fusion)

    val fusion8u = Mat()
    // Type code 0 is 8-bit unsigned, which matToBitmap can copy into the ARGB bitmap.
    fusion.convertTo(fusion8u, 0)

    // Convert Fusion to bitmap
    val resultBitmap = Bitmap.createBitmap(fusion8u.cols(), fusion8u.rows(), Bitmap.Config.ARGB_8888)
    Utils.matToBitmap(fusion8u, resultBitmap)
    titleText.value = formatString(R.string.empty)
    isSelecting.value = false
    selectionState.value = StitchResult(resultBitmap, false)
}
