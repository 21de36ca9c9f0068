/*
 * Supplies device locations from the Google Play services fused client. execute checks the
 * BaseAction state: when active or completed, it subscribes to repeating updates. Otherwise it
 * asks once for the last known location and passes the task result, together with this provider,
 * to LastLocationListener on the main thread. requestUpdates keeps at most one registered callback
 * in lastCallback, and cancel removes it. Each update forwards the newest location, or an error
 * when none arrived.
 */
package app.device3

import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.telvotro.mobile.Telvotro
import listeners.LastLocationListener

internal class GmsLocationProvider : BaseAction() {
    private var lastCallback: LocationCallback? = null

    private val telvotro = Telvotro.Instance
    private val locationClient = FusedLocationProviderClient(telvotro)

    override fun execute(telvotroLocationCallback: LocationUpdateListener) {
        if (isActive || isCompleted) {
            requestUpdates(telvotroLocationCallback)
        } else {
            // Reads the last known location through the client's task API
            val task = locationClient.lastLocation
            val listener = LastLocationListener(telvotroLocationCallback, this)
            task.addOnCompleteListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, listener)
        }
    }

    override fun cancel() {
        lastCallback?.let(locationClient::removeLocationUpdates)
        lastCallback = null
    }

    fun requestUpdates(telvotroLocationCallback: LocationUpdateListener) {
        // The active state asks for balanced-power fixes every 60 s, and the completed state asks
        // for high-accuracy fixes every 100 ms. Any other state asks for a single balanced-power
        // fix.
        val request = when {
            isActive -> LocationRequest.create().apply {
                setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                setInterval(60 * 1000L)
            }
            isCompleted -> LocationRequest.create().apply {
                setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                setInterval(100)
            }
            else -> LocationRequest.create().apply {
                setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                setNumUpdates(1)
            }
        }

        // Removes the previous callback before registering a new one, so repeated calls don't
        // leave older callbacks delivering updates that cancel could no longer remove.
        lastCallback?.let(locationClient::removeLocationUpdates)

        val callback = GmsLocationCallback(telvotroLocationCallback)
        lastCallback = callback

        // Registers the callback as a listener of the client on the main looper
        // Falls back to the calling thread's looper. That thread must have called
        // Looper.prepare(), or the check below fails with the given message.
        var looper = Looper.getMainLooper()
        if (looper == null) {
            com.google.android.gms.common.internal.Preconditions.checkState(Looper.myLooper() != null,
                "Can't create handler inside thread that has not called Looper.prepare()")
            looper = Looper.myLooper()
        }
        locationClient.requestLocationUpdates(request, callback, looper)
    }

    private class GmsLocationCallback(private val telvotroLocationCallback: LocationUpdateListener) : LocationCallback() {
        override fun onLocationResult(result: LocationResult?) {
            // A result may batch several locations. The last element of the list is used, and a
            // null or empty result reports an error.
            val location = result?.takeIf { !it.locations.isEmpty() }?.let { it.locations[it.locations.size - 1] }

            if (location != null) {
                telvotroLocationCallback.onLocationUpdate(location)
            } else {
                telvotroLocationCallback.onLocationError()
            }
        }
    }
}
