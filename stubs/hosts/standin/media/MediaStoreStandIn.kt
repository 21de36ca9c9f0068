// Stand-in for the phone's media store (MediaStore, authority "media"), which a Robolectric phone lacks:
// a content provider keeping each inserted row's values in memory and its bytes in a file of a temporary
// folder (written and read through the resolver's streams); update merges values, query answers the rows.
// Start: MediaStoreStandIn.install() (registers it on the Robolectric phone for MediaStore.AUTHORITY).
package standin.media

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BaseColumns
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

class MediaStoreStandIn : ContentProvider() {
    /** The rows by id, with the collection they were inserted in. */
    val rows = LinkedHashMap<Long, Pair<Uri, ContentValues>>()
    private val folder: File = Files.createTempDirectory("media").toFile()

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = rows[ContentUris.parseId(uri)]?.second?.getAsString(MediaStore.MediaColumns.MIME_TYPE)

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = rows.size + 1L
        rows[id] = uri to ContentValues(values ?: ContentValues())
        val row = ContentUris.withAppendedId(uri, id)
        // the bytes written to the row go to its file (a ParcelFileDescriptor can't be closed under Java 17's module rules)
        shadowOf(context!!.contentResolver).registerOutputStreamSupplier(row) { FileOutputStream(file(row)) }
        shadowOf(context!!.contentResolver).registerInputStreamSupplier(row) { FileInputStream(file(row)) }
        return row
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        // The selection and its arguments are ignored here, whereas the real media store applies
        // them as a filter on the update.
        val row = rows[ContentUris.parseId(uri)] ?: return 0
        values?.let { row.second.putAll(it) }
        return 1
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        if (rows.remove(ContentUris.parseId(uri)) != null) 1.also { file(uri).delete() } else 0

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val columns = projection ?: rows.values.flatMap { it.second.keySet() }.distinct().plus(BaseColumns._ID).toTypedArray()
        return MatrixCursor(columns).apply {
            // Rows are matched only by their collection or row URI. The selection, its arguments
            // and sortOrder are ignored, unlike the real media store, which filters and orders by
            // them.
            rows.filter { (id, row) -> row.first == uri || ContentUris.withAppendedId(row.first, id) == uri }.forEach { (id, row) ->
                addRow(columns.map { if (it == BaseColumns._ID) id else row.second.get(it) })
            }
        }
    }

    /** What was written to the row named [displayName] (its bytes), or null when there is none. */
    fun bytes(displayName: String): ByteArray? = rows.entries.firstOrNull { it.value.second.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) == displayName }
        ?.let { file(ContentUris.withAppendedId(it.value.first, it.key)).takeIf { f -> f.exists() }?.readBytes() }

    /** The display names of the rows. */
    val names get() = rows.values.map { it.second.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) }

    private fun file(uri: Uri) = File(folder, ContentUris.parseId(uri).toString())

    companion object {
        fun install(): MediaStoreStandIn = Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
    }
}
