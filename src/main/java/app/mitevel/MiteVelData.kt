/*
 * One editable property: its selected option and choices, the ViewMode that edits it, and the near
 * and far marker points.
 */
package app.mitevel

import app.base.BaseUiData
import com.telvotro.mobile.flex.mitevel.ViewMode

data class MiteVelData(
    @JvmField
    val propertyName: String,
    var optionName: String,
    @JvmField
    var options: List<String>,
    @JvmField
    val displayType: ViewMode,
    var nearPoints: Pair<Int, Int>,
    var farPoints: Pair<Int, Int>,
    override val id: Int = 0,
) : BaseUiData(id)
