/*
 * Polls a device's queue: each run sends the next queued message and posts itself again 100 ms
 * later, stopping once none remain.
 */
package splash

import android.os.Handler

import app.device2.BaseDevice

class DelayedPollRunnable(val presenter: BaseDevice, val handler: Handler) : Runnable {
    override fun run() {
        presenter.dropQueuedMessage()
        if (presenter.hasQueuedMessages()) {
            presenter.sendNextMessage()
            handler.postDelayed(this, 100L)
        }
    }
}
