/*
 * Switches location tagging on or off according to the "velteVel" preference and keeps the device
 * told of the current state. updateTagging starts or stops a GPS status monitor, a location
 * tracker and one coroutine that collects app events. StatusCollector then re-posts the enabled
 * flag whenever a connection status event reports a disconnect.
 */
package app.veltevel

import androidx.preference.PreferenceManager
import app.device3.LocationTracker
import events.AppEvent
import events.AppEvents
import events.ConnectionStatusEvent
import com.telvotro.mobile.Telvotro
import gps.GpsStatusMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import model.Range

object VelteVelUtil {

    /**
     * Null while no event collector is running, which guards against launching a second one.
     */
    private var job: Job? = null
    /**
     * Read by StatusCollector when it re-posts the state after a disconnect.
     */
    var enabled = false

    // Last known latitude and longitude
    var lastLocation = Pair(0.0, 0.0)

    /**
     * Lazy, so the monitor and the tracker are built on first use and the same instances are
     * reused each time tagging is toggled.
     */
    private val tracker by lazy({
        GpsStatusMonitor(Telvotro.Instance.applicationContext)
    })

    private val reporter by lazy({
        LocationTracker(
            Telvotro.Instance.applicationContext,
            LocationCallback2(),
            true
        )
    })

    fun updateTagging() {
        Telvotro.Instance.run {
            val prefs =
                PreferenceManager.getDefaultSharedPreferences(applicationContext)
            if (prefs.getBoolean(
                    "velteVel",
                    false
                )
            ) {
                if (job == null) {
                    // Main.immediate starts the collector at once when already on the main thread
                    // instead of posting it.
                    job = GlobalScope.launch(Dispatchers.Main.immediate) {
                        StartTaggingCoroutine.run()
                    }
                }

                tracker.startMonitoring()
                reporter.start()


                enabled = true
            } else {
                job?.cancel()
                // Allow the collector to be started again when tagging is re-enabled
                job = null
                tracker.stopMonitoring()
                // The safe call skips cancelling when the tracker has no service.
                reporter.service?.cancel()
                // The false first argument matches the enabled flag that StatusCollector sends in
                // the same position.
                currentDevice?.postEvent(
                    Range(
                        false, null, null
                    )
                )
                enabled = false
            }
        }
    }


    /**
     * Each time a ConnectionStatusEvent reports a disconnect, it resends the current enabled flag to the active
     * device.
     */
    object StatusCollector : FlowCollector<AppEvent> {
        override suspend fun emit(value: AppEvent) {
            if (value is ConnectionStatusEvent) {
                if (value.connected.not()) {
                    Telvotro.Instance.currentDevice?.postEvent(
                        Range(
                            enabled, null, null
                        )
                    )
                }
            }
        }
    }

    object StartTaggingCoroutine {
        suspend fun run() {
            AppEvents.events.collect(StatusCollector)
        }
    }

}
