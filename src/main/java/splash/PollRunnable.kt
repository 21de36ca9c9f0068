/*
 * Each run calls dropQueuedMessage. While messages remain, it sends the next one and posts itself
 * again after 100 ms; an empty queue ends the loop.
 */
package splash

import android.os.Handler

import app.device2.BaseDevice

class PollRunnable(val presenter: BaseDevice, val handler: Handler) : Runnable {
    override fun run() {
        presenter.dropQueuedMessage()
        if (presenter.hasQueuedMessages()) {
            presenter.sendNextMessage()
            handler.postDelayed(this, 100L)
        }
    }
}
