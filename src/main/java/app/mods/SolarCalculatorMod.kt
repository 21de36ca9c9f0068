/*
 * Declares the solar calculator mod with only activity, icon and title, so it keeps id -1, an
 * empty option list and the status launch mode.
 */
package app.mods

import com.telvotro.mobile.R
import com.telvotro.mobile.mods.SolarCalculatorModActivity

class SolarCalculatorMod : ModDefinition() {
    override val activityClass: Class<SolarCalculatorModActivity>
        get() = SolarCalculatorModActivity::class.java

    override val iconRes: Int
        get() = R.drawable.ic_solar_calculator

    override val titleRes: Int
        get() = R.string.solar_calculator
}
