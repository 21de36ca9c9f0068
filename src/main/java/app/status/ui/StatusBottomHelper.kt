/*
 * Sets up the status screen's bottom bar. The primary button gets a StatusBottomClickListener with
 * index 0, and the image view is shown with index 1 only for a FlexDevice of type 11 or 12 when
 * lockIconEnabled is true. isLocked is shared state that openLock sets back to true.
 */
package app.status.ui

import android.view.View
import android.widget.ImageView
import app.device2.BaseDevice
import app.flex.FlexDevice
import app.ui.binding.StatusBottomBinding
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineScope

class StatusBottomHelper(
    val repeatScope: CoroutineScope,
    val binding: StatusBottomBinding,
    val logoutCallback: LockListener,
    device: BaseDevice?,
    type: Long?,
    val unlockListener: UnlockListener?
) {

    var isLocked = false

    init {
        // Every helper starts locked, overriding the false initializer.
        isLocked = true

        val btn = binding.primaryButton
        (btn as MaterialButton).setOnClickListener(StatusBottomClickListener(this, 0))

        if (device is FlexDevice && type in listOf(11L, 12L) && lockIconEnabled) {
            val icon = binding.imageView as ImageView
            icon.visibility = View.VISIBLE
            icon.setOnClickListener(StatusBottomClickListener(this, 1))
        }
    }

    constructor(
        scope: CoroutineScope,
        binding: StatusBottomBinding,
        logoutCallback: LockListener
    ) : this(scope, binding, logoutCallback, null, null, null)

    interface LockListener {
        fun onLockRequested()
    }

    interface UnlockListener {
        fun onUnlockRequested()
    }

    companion object {
        /**
         * This is a global switch read only during construction, so later changes leave existing
         * helpers untouched.
         */
        var lockIconEnabled: Boolean = true
    }
}
