/*
 * Registers the mod under id 44 with its activity, title and icon; sendOptions uses the same id 44
 * for its readiness check and its event.
 */
package app.mitevel

import android.app.Activity
import app.mods.ModDefinition
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.mitevel.MiteVelModActivity

class MiteVelModEntry : ModDefinition() {
    override val modId: Long get() = 44L
    override val activityClass: Class<out Activity> get() = MiteVelModActivity::class.java
    override val titleRes: Int get() = R.string.focus_stacking
    override val iconRes: Int get() = R.drawable.ic_holy_grail
}
