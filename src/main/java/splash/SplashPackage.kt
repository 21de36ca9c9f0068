/*
 * Parcelable pair of one splash item and a list of items, for passing between screens.
 */
package splash

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SplashPackage(val splashItem: SplashItem, val splashItemList: ArrayList<SplashItem>) :
    Parcelable
