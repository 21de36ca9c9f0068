/*
 * Describes the neutral density calculator mod by title, icon and activity, and overrides neither
 * modId nor options.
 */
package app.mods

import android.app.Activity
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.NDCalculatorModActivity

class NeutralDensityMod : ModDefinition() {

    override val titleRes: Int get() {
        return R.string.neutral_density_calculator
    }

    override val iconRes: Int get() {
        return R.drawable.ic_neutral_density
    }

    override val activityClass: Class<out Activity> get() {
        return NDCalculatorModActivity::class.java
    }
}
