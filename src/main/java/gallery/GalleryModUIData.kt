/*
 * Caption row data; the Long mod id is truncated to the Int item id.
 */
package gallery

import app.base.BaseUiData

data class GalleryModUIData(
    val nameResId: Int,
    val modId: Long,
) : BaseUiData(modId.toInt())
