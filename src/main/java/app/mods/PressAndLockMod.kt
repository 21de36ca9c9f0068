package app.mods

import com.telvotro.mobile.R
import com.telvotro.mobile.mods.PressAndLockModActivity

class PressAndLockMod : ModDefinition() {
    override fun getActivityClass(): Class<PressAndLockModActivity> = PressAndLockModActivity::class.java

    override fun getIconRes(): Int = R.drawable.ic_press_and_lock

    /**
     * Id 17 matches the id PressAndLockStartContinuation passes to sendModStart.
     */
    override fun getModId(): Long = 17L
    override fun getTitleRes(): Int = R.string.press_and_lock
}
