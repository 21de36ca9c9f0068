package app.mitevel

import android.view.ViewTreeObserver
import com.telvotro.mobile.flex.mitevel.MiteVelModActivity

class CenterOnLayoutListener(private val activity: MiteVelModActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so it runs once; if the width is still zero, it registers again to retry
        // on the next layout.
        activity.binding.previewLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        activity.pinchStartDistance = (activity.binding.nearestLayout.width / 2).toFloat()
        activity.pinchScale = (activity.binding.nearestLayout.height / 2).toFloat()
        if (activity.pinchStartDistance == 0f) activity.binding.previewLayout.viewTreeObserver.addOnGlobalLayoutListener(
            CenterOnLayoutListener(activity)
        )
    }
}
