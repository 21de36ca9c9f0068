/*
 * One listener class serves both buttons, told apart by kind; any kind other than 0 takes the
 * refresh path.
 */
package ui.exposure

import android.view.View
import com.telvotro.mobile.R

/**
 * Buttons of the exposure fetch-error card: kind 0 is the info button, which shows the camera
 * error panel; kind 1 is the refresh button, which fetches the options again.
 */
class ExposureClickListener(private val component: ExposureComponent, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) {
            component.showCameraError(R.string.data_could_not_fetch)
        } else {
            // The loading state shows before the request starts.
            component.showLoading()
            component.requestCameraInfoAndOptions()
        }
    }
}

/**
 * Click listener of the refresh button while a fetch is running: the click is ignored.
 */
object SilentClickListener : View.OnClickListener {
    /**
     * Empty body, so the click has no effect.
     */
    override fun onClick(view: View?) {}
}
