/*
 * Receives location updates and errors, reports each one to the current device and runs a
 * LocationEvent command off the main thread.
 */
package app.veltevel

import android.location.Location
import app.device3.LocationUpdateListener
import events.CommandRunner
import events.LocationEvent
import com.telvotro.mobile.Telvotro
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import model.Range

class LocationCallback2 : LocationUpdateListener {
    override fun onLocationUpdate(location: Location) {
        // Posts nothing when there is no current device.
        Telvotro.Instance.currentDevice?.postEvent(
            Range(
                true,
                location.latitude,
                location.longitude,
                true
            )
        )
        // Stored on VelteVelUtil as the last known position.
        VelteVelUtil.lastLocation = Pair(location.latitude, location.longitude)
        val locationJob = LocationEvent(Telvotro.Instance.currentDevice, true)
        // Runs on the IO dispatcher in GlobalScope, outside any lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            CommandRunner(locationJob).run()
        }
    }

    override fun onLocationError() {
        // A failure is reported with the same event type, flagged false.
        val locationJob = LocationEvent(Telvotro.Instance.currentDevice, false)
        GlobalScope.launch(Dispatchers.IO) {
            CommandRunner(locationJob).run()
        }
    }
}
