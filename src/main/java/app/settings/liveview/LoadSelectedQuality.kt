/*
 * Reads the camera's live view quality over gRPC, stores it and shows the quality list with that
 * entry selected. Taps on the list go to QualityOptionHandler.
 */
package app.settings.liveview

import adapters.SelectionAdapter
import app.camera.EmptyRequest
import app.camera.StorageInfo
import app.grpc.grpcCall
import com.telvotro.mobile.settings.settings.LiveviewQualitySettingsActivity

class LoadSelectedQuality(private val activity: LiveviewQualitySettingsActivity) {

    suspend operator fun invoke() {
        val result: Result<StorageInfo> = grpcCall { client ->
            client.getFlexInfo(EmptyRequest.getDefaultInstance())
        }
        if (result.isSuccess) {
            val storageInfo = result.getOrThrow()
            // A quality missing from qualityValues gives -1, so DEFAULT_INDEX (0) is used instead.
            // The saved value and the selection then always name an existing entry.
            val index = activity.qualityValues.indexOf(storageInfo.liveviewQuality).let {
                if (it < 0) QualityOptionHandler.DEFAULT_INDEX else it
            }
            LiveviewQualitySettingsActivity.saveLiveviewQuality(activity.qualityValues[index])
            activity.binding.selectionRecyclerView.adapter = SelectionAdapter(
                activity,
                activity.qualityLabels,
                index,
                QualityOptionHandler(activity)
            )
        }
        if (result.isFailure) {
            activity.showCameraStatus("Get flex info error 5")
        }
    }

}
