/*
 * Saves a photo through PhotoSaver and opens the system share chooser for the returned URI, sent
 * as a JPEG stream.
 */
package app.photo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import app.device3.PhotoSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SharePhotoUseCase(		private val fileHelper: PhotoSaver,
) {
	suspend fun share(
		activity: Activity,
		bytes: ByteArray? = null,
		bitmap: Bitmap? = null,
		fileName: String? = null,
	) {
		// savePhoto runs on the main dispatcher here; immediate skips redispatching when the
		// caller is already on main.
		withContext(Dispatchers.Main.immediate) {
			val uri = fileHelper.savePhoto(bytes, bitmap, fileName)
			val shareIntent = Intent().apply {
				action = Intent.ACTION_SEND
				putExtra(Intent.EXTRA_STREAM, uri)
				type = "image/jpeg"
			}
			activity.startActivity(Intent.createChooser(shareIntent, null))
		}
	}
}
