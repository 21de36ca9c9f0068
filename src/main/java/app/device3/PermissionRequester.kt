/*
 * At construction, registers a launcher that requests several permissions at once and hands the
 * results to PermissionResultCallback built with this requester.
 */
package app.device3

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import app.permissions.PermissionResultCallback
import com.telvotro.mobile.Telvotro

class PermissionRequester(
    val callback: PermissionCallback,
    activity: androidx.activity.result.ActivityResultCaller
) {
    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    val telvotro: Telvotro = Telvotro.Instance
    val permissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Registration must happen before the activity is started, so construct this early; a caller
     * that is not a ComponentActivity throws ClassCastException.
     */
    init {
        permissionLauncher = (activity as ComponentActivity).registerForActivityResult(
            androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(),
            PermissionResultCallback(this)
        )
    }
}
