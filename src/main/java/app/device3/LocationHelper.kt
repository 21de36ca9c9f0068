package app.device3

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.o_2
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.enums.SupportServices
import java.util.ArrayList

/**
 * Handles runtime permissions and device location settings through Activity Result APIs.
 */
class LocationHelper(
    val listener: Listener,
    caller: ActivityResultCaller
) : LocationCallbacks {
    val telvotro: Telvotro = Telvotro.c()
    /**
     * Both launchers are registered in the constructor, so the caller must be a ComponentActivity
     * and this helper must be built before that activity starts. The cast fails for any other
     * caller, and the Activity Result API rejects registration after start.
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

    /**
     * The resolution comes from o.b when it is present, otherwise from o.c as a
     * ResolvableApiException. When neither gives one, the listener is told that no location is
     * available.
     */
    override fun onResolvable(o: o_2) {
        val apiException = o.b as c6.g_2?
        val resolution = (if (apiException == null) null else apiException.a.d)
            ?: (o.c as ResolvableApiException?)?.resolution
        if (resolution != null) {
            // Shows the system prompt to change location settings. Its result returns to the
            // LocationPermissionCallback built with 1.
            settingsLauncher.launch(IntentSenderRequest(resolution.intentSender, null, 0, 0))
        } else {
            listener.onNoLocation()
        }
    }

    override fun onLocationReady() {
        listener.onLocationReady()
    }

    /**
     * Lint's permission check is silenced here. checkPermissionsAndLocate calls this only after a
     * fine or coarse location grant.
     */
    @Suppress("MissingPermission")
    fun requestLocationUpdates() {
        val application = Telvotro.c()
        // The production flavor always resolves to Google services
        if ("production" == "production") {
            ServiceAvailability.supportServices = SupportServices.GMS
        } else if (ServiceAvailability.supportServices == null) {
            if (b6.d_2.d.b(application, b6.e_2.a) == 0) {
                ServiceAvailability.supportServices = SupportServices.GMS
            } else if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(application) == 0) {
                ServiceAvailability.supportServices = SupportServices.HMS
            }
        }
        // When neither service check succeeds, supportServices stays null, so the else branch
        // reports no location.
        when (ServiceAvailability.supportServices) {
            SupportServices.GMS -> {
                val appContext = Telvotro.c()
                w6.a_2(appContext)
                val locationRequestList = ArrayList<com.google.android.gms.location.LocationRequest>()
                locationRequestList.add(com.google.android.gms.location.LocationRequest.e())
                val locationSettingsRequest = w6.d_2(locationRequestList, false, false, null)
                val client: c6.c_2<c6.a_2.c_2.c_3> = w6.h_2(appContext)
                val builder = d6.h_2.a()
                builder.a = w6.e_2(locationSettingsRequest)
                builder.d = 2426
                val task = client.b(0, builder.a())
                (task as d7.q_2).o(d7.k_2.a, SettingsResultListener(this, 0))
            }
            SupportServices.HMS -> {
                val appContext = Telvotro.c()
                LocationServices.getFusedLocationProviderClient(appContext)
                val hmsLocationRequest = LocationRequest()
                val hmsLocationSettingsRequest = LocationSettingsRequest.Builder()
                    .addLocationRequest(hmsLocationRequest)
                    .build()
                val settingsClient = LocationServices.getSettingsClient(appContext)
                settingsClient.checkLocationSettings(hmsLocationSettingsRequest)
                    .a(SettingsResultListener(this, 1))
            }
            else -> {
                listener.onNoLocation()
            }
        }
    }

    /**
     * Either a fine or a coarse grant is enough to go on. Otherwise both permissions are requested
     * together, and the answer reaches the callback built with 0.
     */
    fun checkPermissionsAndLocate() {
        if (a0.a_2.a(telvotro, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED ||
            a0.a_2.a(telvotro, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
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
