/*
 * Describes the press and hold mod by title, icon, activity and id, and declares no options of its
 * own.
 */
package app.mods

import android.app.Activity
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.PressAndHoldModActivity

class PressAndHoldMod : ModDefinition() {

    override val titleRes: Int get() {
        return R.string.press_and_hold
    }

    override val iconRes: Int get() {
        return R.drawable.ic_press_hold
    }

    override val activityClass: Class<out Activity> get() {
        return PressAndHoldModActivity::class.java
    }

    override val modId: Long get() {
        return 37L
    }
}
