/*
 * A Runnable that posts itself again. Each run checks the screen's state and either stops for
 * good, or posts the device event and schedules itself two seconds later.
 */
package app.update

import android.os.Handler
import app.placeholder.NoOpAction
import com.telvotro.mobile.update.UpdateFirmwareActivity

/**
 * While the tutorial is shown and the scan has not seen the device yet, posts the device event
 * again every two seconds.
 */
class ConnectRetryTask(private val activity: UpdateFirmwareActivity, private val handler: Handler) : Runnable {
    override fun run() {
        // Returning without reposting ends the loop, and it only resumes if something posts the
        // task again.
        if (activity.isFinishing || activity.isDestroyed || activity.upgradeInProgress || activity.isDeviceFound()) return
        activity.requireDevice().postEvent(NoOpAction())
        handler.postDelayed(this, 2000)
    }
}
