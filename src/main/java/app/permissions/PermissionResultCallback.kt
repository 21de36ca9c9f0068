/*
 * Turns the permission-request result map into a single call on the requester's callback.
 */
package app.permissions

import androidx.activity.result.ActivityResultCallback
import app.device3.PermissionRequester

/**
 * Result of PermissionRequester's permission request: granted only when every requested
 * permission was granted.
 */
class PermissionResultCallback(private val requester: PermissionRequester) :
    ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        // An empty map, as when the request is cancelled, counts as denied.
        if (result.isNotEmpty() && result.values.all { it }) {
            requester.callback.onGranted()
        } else {
            requester.callback.onDenied()
        }
    }
}
