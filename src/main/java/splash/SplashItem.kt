/*
 * Parcelable row model for one splash step. A null delay or size leaves that editor out of the
 * options and counts as 0 when encoding, and index -1 marks the add placeholder.
 */
package splash

import android.os.Parcelable

import app.base.BaseUiData

import com.telvotro.mobile.splash.SplashAction

import kotlinx.parcelize.Parcelize

@Parcelize
data class SplashItem(
    override val id: Int,
    val index: Int,
    val delay: Int? = 100,
    val size: Int? = 100,
    val name: String = "",
    val removable: Boolean = true,
    val type: SplashAction = SplashAction.DROP,
    val title: String = ""
) : BaseUiData(id = id), Parcelable
