// Stand-in for Google Play services on the Robolectric phone, which has none: the location-settings
// check answers from the phone's own LocationManager (location on: settings satisfied; off: the
// settings can't be met), as Play services does on a phone. Registered in robolectric.properties.
package standin.play

import android.location.LocationManager
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(SettingsClient::class)
class ShadowSettingsClient {
    @Implementation
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        val manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        if (!manager.isLocationEnabled) {
            // With location off, this fails with SETTINGS_CHANGE_UNAVAILABLE, whereas Play
            // services answers with a resolvable RESOLUTION_REQUIRED. The request's own
            // requirements are never consulted.
            return Tasks.forException(ApiException(Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)))
        }
        val gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val states = LocationSettingsStates(gps, network, false, true, true, false)
        return Tasks.forResult(LocationSettingsResponse().apply { setResult(LocationSettingsResult(Status.RESULT_SUCCESS, states)) })
    }
}

/**
 * Play services' fused location on the Robolectric phone: updates and the last location come from the
 * phone's own LocationManager (GPS provider), as the fused provider gives them on a phone.
 * Registered in robolectric.properties.
 */
@Implements(com.google.android.gms.location.FusedLocationProviderClient::class)
class ShadowFusedLocationProviderClient {
    private val manager get() = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)

    @Implementation
    fun requestLocationUpdates(request: com.google.android.gms.location.LocationRequest, callback: com.google.android.gms.location.LocationCallback,
                               looper: android.os.Looper?): Task<Void> {
        val listener = android.location.LocationListener { callback.onLocationResult(com.google.android.gms.location.LocationResult.create(listOf(it))) }
        listeners.put(callback, listener)?.let { manager.removeUpdates(it) }
        // Only the GPS provider and the request's interval are used. Priority and the other
        // request settings are ignored, unlike the fused provider, which combines location
        // sources.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f, listener, looper ?: android.os.Looper.getMainLooper())
        return Tasks.forResult(null)
    }

    @Implementation
    fun removeLocationUpdates(callback: com.google.android.gms.location.LocationCallback): Task<Void> {
        listeners.remove(callback)?.let { manager.removeUpdates(it) }
        return Tasks.forResult(null)
    }

    @Implementation
    fun getLastLocation(): Task<android.location.Location> = Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER))

    companion object {
        private val listeners = HashMap<com.google.android.gms.location.LocationCallback, android.location.LocationListener>()
    }
}
