/*
 * One scenario entry: an id plus an optional mod and its option values. @Parcelize makes it
 * passable through a Bundle.
 */
package app.scenario

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import app.base.BaseUiData
import camera.settings.ModViewItem
import camera.settings.UserOptionValues

@Parcelize
data class ScenarioItem(
    override val id : Int,
    val mod : ModViewItem? = null,
    val userOptionValues: UserOptionValues? = null
) : BaseUiData(id), Parcelable
