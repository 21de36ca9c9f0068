package app.mods

import android.app.Activity
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.NDCalculatorModActivity

/**
 * Sets title, icon and activity only, with no mod id or options here.
 */
class NeutralDensityMod : ModDefinition() {

    override fun getTitleRes(): Int {
        return R.string.neutral_density_calculator
    }

    override fun getIconRes(): Int {
        return R.drawable.ic_neutral_density
    }

    override fun getActivityClass(): Class<out Activity>? {
        return NDCalculatorModActivity::class.java
    }
}
