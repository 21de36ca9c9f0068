/*
 * Listens for location-provider change broadcasts, reads whether the GPS provider is on, stores
 * that in gpsEnabled and dispatches a GpsEvent with the current device and that flag.
 * startMonitoring builds and registers the receiver, and stopMonitoring unregisters the same
 * field, so start must come first for stop to have any effect. Dispatch runs on an IO coroutine,
 * so the broadcast callback never waits for it.
 */
package gps

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import com.telvotro.mobile.Telvotro
import events.GpsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.regex.Pattern

class GpsStatusMonitor(private val context: Context) {

    lateinit var gpsEnableReceiver: BroadcastReceiver
    var gpsEnabled: Boolean = false;
    fun startMonitoring() {
        val receiverFilter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        gpsEnableReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.action?.let { action ->
                    val pattern: Pattern = Pattern.compile(LocationManager.PROVIDERS_CHANGED_ACTION)
                    // The pattern is the action string itself, so only that action matches; its
                    // dots are regex wildcards that also match the literal dots.
                    if (pattern.matcher(action).matches()) {
                        val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        if (gpsEnabled) {
                            val command = GpsEvent(Telvotro.Instance.currentDevice, true)
                            // GlobalScope ties the dispatch to no lifecycle, so it can still
                            // finish after stopMonitoring.
                            GlobalScope.launch(Dispatchers.IO) {
                                command.dispatch()
                            }
                        } else {
                            val command = GpsEvent(Telvotro.Instance.currentDevice, false)
                            GlobalScope.launch(Dispatchers.IO) {
                                command.dispatch()
                            }
                        }
                    }
                }
            }
        }
        context.registerReceiver(gpsEnableReceiver, receiverFilter)
    }

    fun stopMonitoring() {
        // Stopping before startMonitoring has set the lateinit field, or stopping twice, throws;
        // the catch only prints the trace.
        try {
            context.unregisterReceiver(gpsEnableReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
