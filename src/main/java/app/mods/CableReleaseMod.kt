package app.mods

import android.app.Activity
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.CableReleaseModActivity

/**
 * Id 16 is also the first TimedSettings value CableReleaseTouchListener posts.
 */
class CableReleaseMod : ModDefinition() {

    override fun getTitleRes(): Int {
        return R.string.cable_release
    }

    override fun getIconRes(): Int {
        return R.drawable.ic_cable_release
    }

    override fun getActivityClass(): Class<out Activity>? {
        return CableReleaseModActivity::class.java
    }

    override fun getModId(): Long {
        return 16L
    }
}
