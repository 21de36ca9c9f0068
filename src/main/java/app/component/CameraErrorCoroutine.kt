/*
 * Sends the text of string resource error through the host BaseActivity's loginHandler; the cast
 * throws for any other activity type.
 */
package app.component

import androidx.viewbinding.ViewBinding
import app.base.BaseActivity

internal suspend fun BaseComponent<out ViewBinding>.CameraErrorCoroutine(
    error: Int,
) {
    val activity = requireActivity() as BaseActivity<*>
    activity.loginHandler.sendLog(getString(error))
}
