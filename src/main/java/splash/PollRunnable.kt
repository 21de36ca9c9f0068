package splash

import android.os.Handler

import device.PollListener

class PollRunnable(val presenter: PollListener, val handler: Handler) : Runnable {
    /**
     * Drops one message, then reposts every 100 ms while any remain.
     */
    override fun run() {
        presenter.dropQueuedMessage()
        if (presenter.hasQueuedMessages()) {
            presenter.sendNextMessage()
            handler.postDelayed(this, 100L)
        }
    }
}
