package app.mitevel

import app.base.BaseUiData
import com.telvotro.mobile.flex.mitevel.ViewMode

/**
 * Option and point fields are var because the value and drag handlers edit them in place.
 */
data class MiteVelData(
    val propertyName: String,
    var optionName: String,
    var options: List<String>,
    val displayType: ViewMode,
    var nearPoints: Pair<Int, Int>,
    var farPoints: Pair<Int, Int>,
    override val id: Int = 0,
) : BaseUiData(id)
