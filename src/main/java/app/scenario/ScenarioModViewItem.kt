/*
 * Pairs a ModViewItem with an id, which is its index in the device's extra settings list.
 */
package app.scenario

import app.base.BaseUiData
import camera.settings.ModViewItem

data class ScenarioModViewItem(
    override val id : Int,
    val modViewItem : ModViewItem
) : BaseUiData(id)
