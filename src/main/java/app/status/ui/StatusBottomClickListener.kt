/*
 * Reads and writes StatusBottomHelper's lock flag, binding and callbacks; each instance handles
 * one action.
 */
package app.status.ui

import android.view.View
import kotlinx.coroutines.launch

/**
 * Clicks on the status bottom bar. Action 0 is the stop button: while locked the first click only
 * unlocks it (openLock locks it again after three seconds), and a click while unlocked asks the
 * screen to stop. Action 1 is the Flex lock icon: it asks the screen to unlock once, until the screen
 * sets this listener again.
 */
class StatusBottomClickListener(private val helper: StatusBottomHelper, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> if (helper.isLocked) {
                helper.isLocked = false
                // Clearing the icon shows the button as unlocked.
                helper.binding.primaryButton.icon = null
                // openLock is a suspending call, launched in repeatScope so the click returns at
                // once.
                helper.repeatScope.launch { helper.openLock() }
            } else {
                helper.logoutCallback.onLockRequested()
            }
            1 -> {
                // Removing the listener is what makes the unlock request one-shot.
                helper.binding.imageView.setOnClickListener(null)
                helper.unlockListener?.onUnlockRequested()
            }
        }
    }
}
