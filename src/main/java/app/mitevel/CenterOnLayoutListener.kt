/*
 * Once layout runs, stores half the nearest layout's width and height on the activity as the
 * marker centre offsets used by the drag code.
 */
package app.mitevel

import android.view.ViewTreeObserver
import com.telvotro.mobile.flex.mitevel.MiteVelModActivity

class CenterOnLayoutListener(private val activity: MiteVelModActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        activity.binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        activity.offsetX = (activity.binding.nearestLayout.width / 2).toFloat()
        activity.offsetY = (activity.binding.nearestLayout.height / 2).toFloat()
        // A zero width means the view is not measured yet, so a new listener retries on the next
        // layout pass.
        if (activity.offsetX == 0f) activity.binding.root.viewTreeObserver.addOnGlobalLayoutListener(
            CenterOnLayoutListener(activity)
        )
    }
}
