/*
 * When the camera check passes, posts a MiteVelEvent with the mod id, the total frame count and
 * the near and centre coordinates to the device, then logs the same values for analytics. Nothing
 * is sent or logged when the check fails.
 */
package app.mitevel

import androidx.core.os.bundleOf
import events.MiteVelEvent
import app.analytics.ModType
import app.widget.CommonUtils
import com.telvotro.mobile.flex.mitevel.MiteVelModActivity

suspend fun sendOptions(
    activity: MiteVelModActivity,
    nearX: Long,
    nearY: Long,
    centerX: Long,
    centerY: Long
) {
    if (activity.checkIsCameraReady(44L, 0)) {
        activity.requireDevice().postEvent(
            MiteVelEvent(
                activity.getMod().modId,
                44L,
                activity.totalCount,
                nearX,
                nearY,
                centerX,
                centerY
            )
        )
        activity.logEvent(
            ModType.FOCUS_STACKING, bundleOf(
                "deviceID" to CommonUtils.getAndroidId(activity),
                "modeName" to "Focus Stacking",
                "frame" to activity.totalCount,
                "nearX" to nearX, "nearY" to nearY,
                "farX" to centerX, "farY" to centerY
            )
        )
    }
}
