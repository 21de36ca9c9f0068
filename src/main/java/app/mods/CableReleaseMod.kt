/*
 * Describes the cable release mod by title, icon, activity and id, and declares no options of its
 * own.
 */
package app.mods

import android.app.Activity
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.CableReleaseModActivity

class CableReleaseMod : ModDefinition() {

    override val titleRes: Int get() {
        return R.string.cable_release
    }

    override val iconRes: Int get() {
        return R.drawable.ic_cable_release
    }

    override val activityClass: Class<out Activity> get() {
        return CableReleaseModActivity::class.java
    }

    override val modId: Long get() {
        return 16L
    }
}
