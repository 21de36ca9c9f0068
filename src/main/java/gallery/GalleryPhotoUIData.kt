/*
 * Photo grid item whose fields all have defaults. id defaults to a new random Int per
 * construction, but copy() keeps the existing id.
 */
package gallery

import app.base.BaseUiData
import app.camera.FileInfo
import com.telvotro.mobile.flex.gallery.GalleryItemType
import com.telvotro.mobile.flex.gallery.SelectionState
import kotlin.random.Random

data class GalleryPhotoUIData (
    val info: FileInfo? = null,
    val byteArray: ByteArray? = null,
    val index: Int = 0,
    val selectStatus: SelectionState = SelectionState.NONE,
    override val id:Int = Random.nextInt(),
    val type: GalleryItemType = GalleryItemType.PHOTO,
    val rotation: Int = 0,
) : BaseUiData(id)
