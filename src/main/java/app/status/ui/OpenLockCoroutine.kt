/*
 * Suspending extension on StatusBottomHelper, callable only from a coroutine or another suspend
 * function.
 */
package app.status.ui

import com.google.android.material.button.MaterialButton
import com.telvotro.mobile.R
import kotlinx.coroutines.delay

/** 等待3秒后恢复锁定状态并显示锁定图标 */
suspend fun StatusBottomHelper.openLock() {
    delay(3000L)
    isLocked = true
    (binding.primaryButton as MaterialButton).setIconResource(R.drawable.ic_lock)
}
