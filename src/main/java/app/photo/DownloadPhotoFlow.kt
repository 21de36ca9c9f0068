/*
 * Downloads one gallery photo's file over a gRPC stream and returns a copy of the photo holding
 * the received bytes. download picks the requested media type from the stored type and the preview
 * option, then writes each streamed chunk into one buffer. When the stream ends, it stamps the
 * copy with quality as its id. If the call or the stream fails, it reports through onError on the
 * main dispatcher and returns the photo unchanged, while cancellation is rethrown.
 */
package app.photo

import app.camera.CameraInfoRequest
import app.camera.VideoType
import app.grpc.grpcCall
import gallery.GalleryPhotoUIData
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class DownloadPhotoFlow(
    private val photo: GalleryPhotoUIData,
    private val options: PreviewOptions,
    private val quality: Int,
    private val onError: (String) -> Unit,
) {

    suspend fun download(): GalleryPhotoUIData {
        var newData = photo
        val request = CameraInfoRequest.newBuilder().apply {
            // Normal videos always fetch their preview form; other types fetch an image preview
            // only when options.preview is set, otherwise the full image. A null info throws here.
            val type = if (photo.info!!.type == VideoType.VideoNormal) {
                VideoType.VideoPreview
            } else if (options.preview) {
                VideoType.ImagePreview
            } else {
                VideoType.ImageNormal
            }
            info = newData.info!!.toBuilder().apply {
                this.type = type
            }.build()
        }.build()
        val result = grpcCall { stub ->
            stub.downloadFile(request)
        }
        // A failed call skips the stream entirely, so newData stays the original photo.
        result.exceptionOrNull().let {
            if (it != null) {
                withContext(Dispatchers.Main.immediate) {
                    onError("Download file error 2")
                }
            } else {
                val flow = result.getOrThrow()
                val byteArrayOutputStream = ByteArrayOutputStream()
                try {
                    flow.onEach {
                        byteArrayOutputStream.write(it.data.chunk.toByteArray())
                    }.onCompletion {
                        // onCompletion also runs when collection throws; the catch below then
                        // puts the original photo back.
                        newData = newData.copy(
                            id = quality,
                            byteArray = byteArrayOutputStream.toByteArray(),
                        )
                    }.collect()
                } catch (e: Throwable) {
                    // Cancellation is passed on rather than reported, so a cancelled download
                    // stops its coroutine instead of showing an error.
                    if (e is CancellationException) throw e
                    newData = photo
                    withContext(Dispatchers.Main.immediate) {
                        onError("Download file error 2")
                    }
                }
            }
        }
        return newData
    }
}
