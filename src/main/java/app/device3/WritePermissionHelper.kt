/*
 * Holds the shared state for requesting WRITE_EXTERNAL_STORAGE from a coroutine: the launcher, the
 * pending continuation it resumes, and a mutex that allows one request at a time.
 */
package app.device3

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Handles WRITE_EXTERNAL_STORAGE
 * permission flow.
 */
class WritePermissionHelper(activityResultCaller: ActivityResultCaller) {
    val permission: String = "android.permission.WRITE_EXTERNAL_STORAGE"
    val mutex: Mutex = Mutex()
    var continuation: Continuation<Boolean>? = null
    /**
     * The grant result resumes whichever continuation WritePermissionRequestTask stored.
     * Registration happens during construction, so the helper must exist before the caller starts.
     */
    val launcher: ActivityResultLauncher<String> =
        activityResultCaller.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        continuation?.resume(it)
    }
}
