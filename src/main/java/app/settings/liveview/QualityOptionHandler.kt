/*
 * Sends the chosen live view quality to the camera over gRPC and saves it locally only after the
 * call succeeds. LoadSelectedQuality installs it as the list's selection callback.
 */
package app.settings.liveview

import app.camera.CameraSettings
import app.grpc.grpcCall
import com.telvotro.mobile.settings.settings.LiveviewQualitySettingsActivity
import androidx.lifecycle.lifecycleScope
import io.grpc.Metadata
import kotlinx.coroutines.launch

class QualityOptionHandler(private val activity: LiveviewQualitySettingsActivity) :
    (Int) -> Unit {

    companion object {
        /**
         * Index that LoadSelectedQuality falls back to when the camera reports an unknown quality.
         */
        val DEFAULT_INDEX = 0
    }

    override fun invoke(selectedIndex: Int) {
        // Runs in the activity's lifecycle scope, so the call is cancelled if the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            val result = grpcCall { client ->
                val storageSetting = CameraSettings.newBuilder()
                storageSetting.liveviewQuality = activity.qualityValues[selectedIndex]
                val setCameraSetting: CameraSettings = storageSetting.build()
                client.setFlexInfo(setCameraSetting, Metadata())
            }
            if (result.isSuccess) {
                LiveviewQualitySettingsActivity.saveLiveviewQuality(activity.qualityValues[selectedIndex])
            }
            if (result.isFailure) {
                activity.showCameraStatus("Set flex info error")
            }
        }
    }

}
