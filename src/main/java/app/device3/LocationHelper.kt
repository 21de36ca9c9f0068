/*
 * Checks that location can be used: it confirms a location permission, picks Google or Huawei
 * mobile services, checks the device location settings and reports the result to a Listener.
 * checkPermissionsAndLocate is the entry point. With a permission already granted it goes straight
 * to requestLocationUpdates; otherwise the permission launcher asks, and its callback takes over.
 * Settings-check results arrive through TaskCompleteListener. A resolvable failure comes back
 * through onResolvable, which launches the system resolution screen through settingsLauncher, and
 * the other LocationCallbacks methods pass outcomes on to the Listener.
 */
package app.device3

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import com.telvotro.mobile.Telvotro
import java.util.ArrayList

/**
 * Handles runtime permissions and device location settings through Activity Result APIs.
 */
class LocationHelper(
    @JvmField val listener: Listener,
    caller: ActivityResultCaller
) : LocationCallbacks {
    val telvotro: Telvotro = Telvotro.Instance
    /**
     * Both launchers are registered during construction, so the helper must be built before the
     * activity reaches STARTED, and the caller must be a ComponentActivity. The same callback
     * class is registered with 0 here and with 1 for settingsLauncher.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        (caller as ComponentActivity).registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            LocationPermissionCallback(this, 0)
        )
    val settingsLauncher: ActivityResultLauncher<IntentSenderRequest> =
        (caller as ComponentActivity).registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            LocationPermissionCallback(this, 1)
        )

    override fun onNoLocation() {
        listener.onNoLocation()
    }

    override fun onResolvable(o: LocationResolution) {
        // Uses the first non-null resolution, trying the Google-typed exception before the
        // HMS-typed one. With neither, it reports onNoLocation instead of launching anything.
        val apiException = o.b as com.google.android.gms.common.api.ResolvableApiException?
        val resolution = (if (apiException == null) null else apiException.resolution)
            ?: (o.c as ResolvableApiException?)?.resolution
        if (resolution != null) {
            settingsLauncher.launch(IntentSenderRequest.Builder(resolution.intentSender).build())
        } else {
            listener.onNoLocation()
        }
    }

    override fun onLocationReady() {
        listener.onLocationReady()
    }

    @Suppress("MissingPermission")
    fun requestLocationUpdates() {
        val application = Telvotro.Instance
        // The production flavor always resolves to Google services
        if ("production" == "production") {
            Telvotro.pushServiceType = 1
        } else if (Telvotro.pushServiceType == 0) {
            if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application) == 0) {
                Telvotro.pushServiceType = 1
            } else if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(application) == 0) {
                Telvotro.pushServiceType = 2
            }
        }
        // When neither service check succeeds, pushServiceType stays 0, so the else branch
        // reports no location.
        when (Telvotro.pushServiceType) {
            1 -> {
                val appContext = Telvotro.Instance
                com.google.android.gms.location.FusedLocationProviderClient(appContext)
                val locationRequestList = ArrayList<com.google.android.gms.location.LocationRequest>()
                // The settings check runs against one default LocationRequest; this branch only
                // checks settings and requests no location fixes.
                locationRequestList.add(com.google.android.gms.location.LocationRequest.create())
                val locationSettingsRequest = com.google.android.gms.location.LocationSettingsRequest.Builder().addAllLocationRequests(locationRequestList).build()
                val client = com.google.android.gms.location.SettingsClient(appContext)
                val task = client.checkLocationSettings(locationSettingsRequest)
                // The listener is tagged 0 here and 1 in the HMS branch, and only here is it
                // pinned to the main-thread executor.
                task.addOnCompleteListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, TaskCompleteListener(this, 0))
            }
            2 -> {
                val appContext = Telvotro.Instance
                LocationServices.getFusedLocationProviderClient(appContext)
                val hmsLocationRequest = LocationRequest()
                val hmsLocationSettingsRequest = LocationSettingsRequest.Builder()
                    .addLocationRequest(hmsLocationRequest)
                    .build()
                val settingsClient = LocationServices.getSettingsClient(appContext)
                settingsClient.checkLocationSettings(hmsLocationSettingsRequest)
                    .addOnCompleteListener(TaskCompleteListener(this, 1))
            }
            else -> {
                listener.onNoLocation()
            }
        }
    }

    fun checkPermissionsAndLocate() {
        // A grant of either fine or coarse location is enough to go on. When neither is granted,
        // both are requested together and LocationPermissionCallback handles the answer.
        if (androidx.core.content.ContextCompat.checkSelfPermission(telvotro, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED ||
            androidx.core.content.ContextCompat.checkSelfPermission(telvotro, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            requestLocationUpdates()
        } else {
            permissionLauncher.launch(
                arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
            )
        }
    }

    interface Listener {
        fun onNoLocation()
        fun onLocationReady()
        fun onLocationUnavailable()
    }
}
