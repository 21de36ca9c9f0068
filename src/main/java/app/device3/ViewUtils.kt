/*
 * Sets the enabled state on a view and every descendant, depth first, and switches views between
 * VISIBLE and GONE, so a hidden view gives up its layout space.
 */
package app.device3

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    @JvmStatic
    fun setEnabledRecursive(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setEnabledRecursive(view.getChildAt(i) ?: throw IndexOutOfBoundsException(), enabled)
            }
        }
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
