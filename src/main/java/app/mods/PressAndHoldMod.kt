package app.mods

import android.app.Activity
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.PressAndHoldModActivity

/**
 * Sets title, icon, activity and mod id 37, with no options here.
 */
class PressAndHoldMod : ModDefinition() {

    override fun getTitleRes(): Int {
        return R.string.press_and_hold
    }

    override fun getIconRes(): Int {
        return R.drawable.ic_press_hold
    }

    override fun getActivityClass(): Class<out Activity>? {
        return PressAndHoldModActivity::class.java
    }

    override fun getModId(): Long {
        return 37L
    }
}
