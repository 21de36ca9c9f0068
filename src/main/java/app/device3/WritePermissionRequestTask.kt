/*
 * Suspends until the write permission is known. It returns true at once when the permission is
 * already granted; otherwise it launches the request and resumes with the user's answer.
 */
package app.device3

import android.content.pm.PackageManager
import com.telvotro.mobile.Telvotro
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.suspendCoroutine

class WritePermissionRequestTask(private val helper: WritePermissionHelper) {
    suspend fun run(): Boolean = helper.mutex.withLock {
        if (androidx.core.content.ContextCompat.checkSelfPermission(Telvotro.Instance.applicationContext, helper.permission)
            ==
            PackageManager.PERMISSION_GRANTED) {
            return@withLock true
        }
        // The lock stays held while the coroutine is suspended, so a concurrent caller waits and
        // then checks the grant again.
        suspendCoroutine { cont -> helper.continuation = cont
            helper.launcher.launch(helper.permission)
        }
    }
}
