/*
 * Supplies device locations from the Huawei HMS fused client, following the same flow as the
 * Google provider. The active or completed state subscribes to repeating updates; otherwise the
 * last known location goes to LastLocationListener with this provider. Only one callback is held
 * at a time, and cancel removes it.
 */
package app.device3

import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.telvotro.mobile.Telvotro
import listeners.LastLocationListener

internal class HmsLocationProvider : BaseAction() {
    private var callback: LocationCallback? = null

    private val telvotro = Telvotro.Instance
    private val fusedClient = LocationServices.getFusedLocationProviderClient(telvotro)

    override fun execute(telvotroLocationCallback: LocationUpdateListener) {
        if (isActive || isCompleted) {
            requestUpdates(telvotroLocationCallback)
        } else {
            fusedClient.lastLocation
                .addOnCompleteListener(LastLocationListener(telvotroLocationCallback, this))
        }
    }

    override fun cancel() {
        callback?.let(fusedClient::removeLocationUpdates)
        callback = null
    }

    fun requestUpdates(telvotroLocationCallback: LocationUpdateListener) {
        // Same state choice as the Google provider: 60 s balanced updates when active, 100 ms
        // high-accuracy updates when completed, and otherwise one balanced fix.
        val request = when {
            isActive -> LocationRequest().apply {
                setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                setInterval(60 * 1000L)
            }
            isCompleted -> LocationRequest().apply {
                setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                setInterval(100)
            }
            else -> LocationRequest().apply {
                setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                setNumUpdates(1)
            }
        }

        // Unregisters the earlier callback first, because cancel removes only the stored one.
        callback?.let(fusedClient::removeLocationUpdates)

        val cb = HmsLocationCallback(telvotroLocationCallback)
        callback = cb
        fusedClient.requestLocationUpdates(request, cb, null)
    }

    private class HmsLocationCallback(private val telvotroLocationCallback: LocationUpdateListener) : LocationCallback() {
        override fun onLocationResult(result: LocationResult?) {
            // Uses the result's lastLocation and reports an error when the result or that location
            // is null.
            val location = result?.lastLocation

            if (location != null) {
                telvotroLocationCallback.onLocationUpdate(location)
            } else {
                telvotroLocationCallback.onLocationError()
            }
        }
    }
}
