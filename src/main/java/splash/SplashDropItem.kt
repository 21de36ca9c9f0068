/*
 * Describes the splash drop mod for one item and builds option editors from the item's fields. A
 * DROP item gets a size editor from 0 to 500, seeded with its size; any other type gets a
 * camera/flash choice instead. A delay editor from 0 to 999 is appended only when the item has a
 * delay, so the list always holds one or two components.
 */
package splash

import app.component.BaseComponent
import app.component.ChoiceComponent
import app.component.DecimalComponent
import app.mods.ModDefinition

import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.splash.SplashAction
import com.telvotro.mobile.splash.SplashDropActivity

class SplashDropItem(val item: SplashItem) : ModDefinition() {

    override val titleRes: Int
        get() = R.string.splash_drop
    override val iconRes: Int
        get() = R.drawable.ic_basic_timelapse
    override val modId: Long
        get() = PRIORITY
    override val activityClass: Class<out android.app.Activity>
        get() = SplashDropActivity::class.java
    override val options: List<BaseComponent<*>>
        get() {
            val options = mutableListOf<BaseComponent<*>>()
            if (item.type == SplashAction.DROP) {
                // A DROP item must carry a size; a null size throws NullPointerException at
                // item.size!!.
                options += DecimalComponent.newInstance(
                    min = 0,
                    max = 500,
                    defaultValue = item.size!!,
                    zeroInfinityEnabled = false,
                    headerId = R.string.dropSize
                )
            } else {
                val passGate = Telvotro.Instance.getString(R.string.camera)
                val flashGate = Telvotro.Instance.getString(R.string.flash)
                options += ChoiceComponent.newInstance(
                    0,
                    arrayListOf(passGate, flashGate),
                    // action types with ordinal 1 and 3 select the camera entry
                    when (item.type.ordinal) {
                        // Any other ordinal, for example 2, preselects flash at index 1.
                        1, 3 -> 0
                        else -> 1
                    },
                    R.string.mode
                )
            }
            // A null delay leaves the delay editor out, as with the seeded trigger step.
            item.delay?.let {
                options += DecimalComponent.newInstance(
                    0, 999, it, false, R.string.delay
                )
            }
            return options
        }

    companion object {

        private const val PRIORITY = -1L
    }
}
