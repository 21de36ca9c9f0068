/*
 * Shows today's and tomorrow's first light, sunrise, sunset and last light for the device's
 * current position. Each event from the view model's result LiveData runs a location permission
 * check. That check either starts the lazily built LocationTracker or opens a settings dialog and
 * sets a flag, so the check runs again when the activity next starts. Each location update
 * computes the sun times, writes them into the view model's LiveData for the data-bound layout,
 * and posts a SunTimeTicker on the view model's handler. The mod model is one lazy instance held
 * in the companion object and shared by every instance of this activity.
 */
package com.telvotro.mobile.mods

import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.telvotro.mobile.R
import androidx.databinding.DataBindingUtil
import app.ui.binding.LiveDataMenuBinding
import geo.GeoLocation
import app.device3.AlertDialogHelper
import app.device3.LiveEventObserver
import app.device3.LocationHelper
import app.device3.LocationTracker
import app.device3.LocationUpdateListener
import app.device3.LoginDialogs.showSettingsDialog
import app.mods.ModActivity
import app.mods.ModDefinition
import app.mods.SolarCalculatorMod
import app.sun.SunTimeTicker
import app.sun.SunTimesViewModel
import app.analytics.ModType
import java.text.DateFormat
import java.util.Calendar
import java.util.Locale

class SolarCalculatorModActivity : ModActivity<ViewBinding>(), LocationUpdateListener {

    override fun getMod(): ModDefinition = modeState
    /**
     * Taken from the companion's lazy delegate, so every instance of this activity gets the same
     * SolarCalculatorMod object.
     */
    private val modeState: SolarCalculatorMod = getModel()
    private val viewModel: SunTimesViewModel by viewModels()
    override fun createBinding(): ViewBinding {
        // Inflated with no parent and attachToRoot false; the generated binding is returned as a
        // plain ViewBinding.
        val binding = DataBindingUtil.inflate<LiveDataMenuBinding>(layoutInflater, R.layout.activity_solar_calculator_mod, null, false)
        // binding variable 6 holds the view model
        binding.setVariable(6, viewModel)
        // Without a lifecycle owner, LiveData bound in the layout would not push updates to the
        // views.
        binding.lifecycleOwner = this
        return binding
    }

    companion object {
        private val modelDelegate = lazy { SolarCalculatorMod() }

        fun getModel(): SolarCalculatorMod = modelDelegate.value
    }

    /**
     * Set whenever a settings dialog is shown and cleared in onStart, so returning from system
     * settings runs the location check once more.
     */
    private var pendingLocationRedirect = false
    /**
     * Lazy, so the tracker is only built when onLocationReady first starts it.
     */
    private val locationHelperDelegate = lazy {
        LocationTracker(this, this)
    }
    private val locationHelper by locationHelperDelegate

    private val locationAccessHelper =
        LocationHelper(object : LocationHelper.Listener {
            override fun onNoLocation() {
                // Set before the dialog opens so the retry in onStart is already armed when the
                // user leaves for the settings screen.
                pendingLocationRedirect = true
                showSettingsDialog(
                    this@SolarCalculatorModActivity
                    , R.string.location_settings_alert_title,
                    R.string.location_settings_alert_message,
                    Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS
                    )
                )
            }

            override fun onLocationReady() {
                // The first call here creates the LocationTracker through the lazy delegate;
                // before this the tracker does not exist.
                locationHelper.start()
            }

            override fun onLocationUnavailable() {
                pendingLocationRedirect = true
                showSettingsDialog(
                    this@SolarCalculatorModActivity
                    , R.string.location_alert_title,
                    R.string.location_alert_message,
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", packageName, null)
                    )
                )
            }
        }, this)

    /**
     * Today's four events share one Calendar, and tomorrow's use a fresh Calendar moved ahead by
     * one day, so 31 January rolls over to 1 February. Only the sunrise and sunset Calendars are
     * kept on the view model; the other times are used just to build the texts. nextEventText gets
     * tomorrow's last light and sunset.
     */
    override fun onLocationUpdate(location: Location) {
        val sunTimes = viewModel
        val geoLocation = GeoLocation(location.latitude, location.longitude)
        val now = Calendar.getInstance()
        // event types: 1 first light, 2 sunrise, 3 sunset, 4 last light
        val firstLight = sunTimes.sunEventTime(now, geoLocation, 1)
        sunTimes.sunriseCal = sunTimes.sunEventTime(now, geoLocation, 2)
        sunTimes.sunsetCal = sunTimes.sunEventTime(now, geoLocation, 3)
        val lastLight = sunTimes.sunEventTime(now, geoLocation, 4)
        val tomorrow = Calendar.getInstance()
        tomorrow.add(Calendar.DAY_OF_MONTH, 1)
        val tomorrowFirstLight = sunTimes.sunEventTime(tomorrow, geoLocation, 1)
        sunTimes.tomorrowSunriseCal = sunTimes.sunEventTime(tomorrow, geoLocation, 2)
        val tomorrowSunset = sunTimes.sunEventTime(tomorrow, geoLocation, 3)
        val tomorrowLastLight = sunTimes.sunEventTime(tomorrow, geoLocation, 4)
        // SHORT style in the default locale gives hour and minute only, for example "6:42 AM" in a
        // US locale.
        val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
        sunTimes.sunriseText.value =
            "First Light at ${timeFormat.format(firstLight.time)}\nSunrise at ${timeFormat.format(sunTimes.sunriseCal.time)}"
        sunTimes.sunsetText.value =
            "Last Light at ${timeFormat.format(lastLight.time)}\nSunset at ${timeFormat.format(sunTimes.sunsetCal.time)}"
        sunTimes.tomorrowSunriseText.value =
            "First Light at ${timeFormat.format(tomorrowFirstLight.time)}\nSunrise at ${timeFormat.format(sunTimes.tomorrowSunriseCal.time)}"
        sunTimes.nextEventText.value =
            "Last Light at ${timeFormat.format(tomorrowLastLight.time)}\nSunset at ${timeFormat.format(tomorrowSunset.time)}"
        // A new ticker is posted on every location update.
        sunTimes.handler.post(SunTimeTicker(sunTimes))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there is no device, returning here skips the observer and the analytics event.
        if(redirectToScannerIfNoDevice()) {
            return
        }
        viewModel.result.observe(this, LiveEventObserver {
            locationAccessHelper.checkPermissionsAndLocate()
        })
        logEvent(ModType.SOLAR)
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared before the retry is posted, so a second onStart does not queue
        // another check.
        if (pendingLocationRedirect) {
            pendingLocationRedirect = false
            Handler(Looper.getMainLooper()).postDelayed({
                locationAccessHelper.checkPermissionsAndLocate()
            }, 1000)
        }
    }

    /**
     * Called through LocationUpdateListener when the tracker reports a failure; it shows a fixed
     * error message.
     */
    override fun onLocationError() {
        AlertDialogHelper.showError(
            this,
            "Location could not be detected. Please check your location services and try again."
        )
    }
}
