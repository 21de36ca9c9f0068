/*
 * Reads the text shown in the camera error layout's message view and passes it as a string to the
 * activity's loginHandler.sendLog.
 */
package app.cameracontrol

import android.widget.TextView
import app.ui.binding.CameraFragmentBinding
import com.telvotro.mobile.flex.cameracontrol.CameraControlActivity

class TextSubmitCoroutine(private val activity: CameraControlActivity) {
    suspend fun invoke() {
        val description = ((activity.binding as CameraFragmentBinding).cameraErrorLayout.messageText as TextView).text.toString()
        activity.loginHandler.sendLog(description)
    }
}
