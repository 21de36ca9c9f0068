/*
 * Saves a JPEG, given as raw bytes or as a bitmap, into the shared Pictures/CameraRemote
 * collection through MediaStore and returns the new content Uri. savePhoto runs on the main
 * thread: on Android Q and later it goes straight to the IO writer, while earlier versions first
 * run a write-permission request and, when it is refused, show a dialog leading to the app's
 * settings page and return null. writeOnIo picks the file name, reserves a file on disk before Q,
 * inserts the MediaStore row and writes the bytes.
 */
package app.device3

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import com.telvotro.mobile.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhotoSaver(private val activity: Activity, private val writePermissionHelper: WritePermissionHelper) {

    private val isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    suspend fun savePhoto(buffer: ByteArray?, bitmap: Bitmap?, name : String?): Uri? =
        withContext(Dispatchers.Main.immediate) {

            if (isAndroidQ) {
                return@withContext writeOnIo(buffer, bitmap, name)
            }

            val hasPermission = withContext(Dispatchers.Main.immediate) {
                WritePermissionRequestTask(writePermissionHelper).run()
            }

            return@withContext hasPermission.let { hasPermission ->
                if (hasPermission) {
                    return@let writeOnIo(buffer, bitmap, name)
                } else {
                    LoginDialogs.showSettingsDialog(
                        activity,
                        R.string.write_alert_title,
                        R.string.write_alert_message,
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.packageName, null)
                        )
                    )
                    return@let null
                }
            }
    }

    private suspend fun writeOnIo(buffer: ByteArray?, bitmap: Bitmap?, name: String?): Uri? =
        withContext(Dispatchers.IO) {
            val date = Date()
            val byteArrayOutputStream = ByteArrayOutputStream()
            var buf = buffer

            // A given name loses one .JPG or .jpg ending, e.g. IMG_0001.JPG becomes IMG_0001; an
            // empty or null name falls back to a second-resolution timestamp, so two saves in the
            // same second share a base name.
            val fileName = if (name.isNullOrEmpty())
                SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US)
                    .format(date)
            else
                name.removeSuffix(".JPG").removeSuffix(".jpg")

            val file = if (isAndroidQ) {
                // Only a relative path here; on Q it becomes the RELATIVE_PATH column and no file
                // is created directly.
                File(Environment.DIRECTORY_PICTURES, "CameraRemote")
            } else {
                @Suppress("DEPRECATION")
                val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                if (!directory.exists()) {
                    directory.mkdir()
                }

                val folder = File(directory, "CameraRemote")
                if (!folder.exists()) {
                    folder.mkdir()
                }

                var file = File(folder, fileName + ".jpg")
                var i = 2
                // createNewFile returns false when the name is taken, so shot.jpg, then
                // shot_2.jpg, shot_3.jpg and so on are tried until one is created, which also
                // reserves that name on disk.
                while (!file.createNewFile()) {
                    file = File(folder, fileName + "_${i++}.jpg")
                }
                file
            }

            // Raw bytes are used when given; otherwise the bitmap must be non-null and is
            // compressed at quality 95.
            if (buf == null) {
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 95, byteArrayOutputStream)
                buf = byteArrayOutputStream.toByteArray()
            }


            /** Using [MediaStore] as storage type for the image. **/
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "${fileName}.jpg")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
                put(MediaStore.Images.Media.DATE_ADDED, date.time)
                put(MediaStore.Images.Media.DATE_MODIFIED, date.time)
                put(MediaStore.Images.Media.SIZE, buf!!.size)
                if (isAndroidQ) {
                    put(MediaStore.Images.Media.RELATIVE_PATH, "$file${File.separator}")
                    // IS_PENDING 1 keeps the entry hidden from other apps until the bytes are
                    // written and the flag is cleared below.
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                } else {
                    // Before Q the row points at the file reserved above.
                    put(MediaStore.MediaColumns.DATA, file.absolutePath)
                }
            }

            val uri =
                MediaStore.Images.Media.getContentUri(if (isAndroidQ) MediaStore.VOLUME_EXTERNAL_PRIMARY else MediaStore.VOLUME_EXTERNAL)
            // A null Uri or stream throws NullPointerException here, so a failed insert surfaces
            // as an exception rather than a null return.
            val newUri = activity.contentResolver.insert(uri, values)
            val outputStream = activity.contentResolver.openOutputStream(newUri!!)
            outputStream!!.write(buf)
            outputStream.flush()
            outputStream.close()
            if (isAndroidQ) {
                // Clearing the flag publishes the finished image; the update resends all columns
                // with the new value.
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                activity.contentResolver.update(newUri, values, null, null)
            }
            return@withContext newUri

        }

}
