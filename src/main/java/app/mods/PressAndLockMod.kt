/*
 * Describes the press-and-lock mod with its activity, icon, title and id 17; it declares no
 * options, launch mode or other overrides.
 */
package app.mods

import com.telvotro.mobile.R
import com.telvotro.mobile.mods.PressAndLockModActivity

class PressAndLockMod : ModDefinition() {
    override val activityClass: Class<PressAndLockModActivity> get() = PressAndLockModActivity::class.java

    override val iconRes: Int get() = R.drawable.ic_press_and_lock

    /**
     * Id 17 matches the id PressAndLockStartContinuation passes to checkIsCameraReady.
     */
    override val modId: Long get() = 17L
    override val titleRes: Int get() = R.string.press_and_lock
}
