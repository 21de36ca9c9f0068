/*
 * Holds GPS state for the UI as LiveData that is fed by location events and drives a blinking GPS
 * icon. onLocationUpdate records the time of each event that has GPS on, and keeps cachedLocation
 * equal to location for ten minutes after that time. handleGpsIcon starts a coroutine loop that
 * fades the icon in and out while GPS is off. cancelAnimations stops that loop and any running
 * fade, and it runs before each new blink and when GPS turns on. LiveData values are set with
 * setValue, so these methods must run on the main thread.
 */
package gps

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.veltevel.VelteVelUtil
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.telvotro.mobile.R
import events.LocationEvent
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GpsViewModel : ViewModel() {

    val gpsEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    val gpsIconVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val gpsAvailable: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Zero until the first event with GPS on, so the ten-minute window counts as already passed at
     * start.
     */
    private val lastUpdateTime = MutableLiveData<Long>(0)
    val location = MutableLiveData<Pair<Double, Double>>(Pair(0.0, 0.0))
    val cachedLocation = MutableLiveData<Pair<Double, Double>>(Pair(0.0, 0.0))

    /**
     * The running blink loop, replaced on each handleGpsIcon call.
     */
    private var gpsJob: Job? = null
    private var animationStarted: Boolean = false;

    private var fadeInAnimation: YoYo.YoYoString? = null
    private var fadeOutAnimation: YoYo.YoYoString? = null

    fun handleGpsIcon(view: View, visible: Boolean) {
        view.isVisible = visible
        // Cancelling first keeps only one blink loop alive, because the old job would otherwise
        // keep running unreferenced after gpsJob is overwritten.
        cancelAnimations()
        // Blink the GPS icon while no GPS fix is available
        if (visible && gpsEnabled.value == false) {
            animationStarted = true;
            gpsJob = viewModelScope.launch {
                fadeInAnimation =
                    YoYo.with(Techniques.FadeIn).duration(1000).playOn(view.findViewById(R.id.gpsIcon))
                // Each wait equals the fade length, so the icon alternates every second, a
                // two-second cycle; the loop ends only on cancel or when viewModelScope is
                // cleared.
                delay(1000)
                while (true) {
                    fadeOutAnimation =
                        YoYo.with(Techniques.FadeOut).duration(1000)
                            .playOn(view.findViewById(R.id.gpsIcon))
                    delay(1000)
                    fadeInAnimation =
                        YoYo.with(Techniques.FadeIn).duration(1000).playOn(view.findViewById(R.id.gpsIcon))
                    delay(1000)
                }
            }
        }
    }

    fun onLocationUpdate(event: LocationEvent) {
        gpsEnabled.value = event.gpsEnabled;
        if (gpsEnabled.value == true&&animationStarted) {
            cancelAnimations();
        }
        if (gpsEnabled.value == true) {
            lastUpdateTime.value = Calendar.getInstance().timeInMillis;
            // A last location of (0.0, 0.0) is not copied, so location keeps its previous value.
            if (VelteVelUtil.lastLocation != Pair(0.0, 0.0)) {
                location.value = VelteVelUtil.lastLocation;
            }
        }
        // The location stays cached for ten minutes after the last GPS update
        val currLocation = location.value;
        val currTime = Calendar.getInstance().timeInMillis;
        // Example: a fix at 12:00, then GPS off at 12:05, gives 5 minutes, and cachedLocation
        // copies location; at 12:11 it is 11 minutes, so a non-zero cachedLocation is reset to
        // (0.0, 0.0) while location keeps its value.
        if (currTime - lastUpdateTime.value!! < TimeUnit.MINUTES.toMillis(10)) {
            cachedLocation.value = location.value;
        } else {
            if (currLocation != Pair(0.0, 0.0)) {
                if (Calendar.getInstance().timeInMillis - lastUpdateTime.value!! >= TimeUnit.MINUTES.toMillis(10)) {
                    cachedLocation.value = Pair(0.0, 0.0);
                }
            }
        }

    }

    /**
     * The GPS menu of a mode screen: shown when [show], hidden by a call that names no [iconRes];
     * a call with an icon and no [show] leaves it as it is. [enabled] is the GPS state it reflects.
     */
    fun handleGpsMenu(enabled: Boolean, show: Boolean, iconRes: Int? = null) {
        // Trace: show true gives visibility equal to enabled; show false with no icon hides; show
        // false with an icon skips the call.
        if (show || iconRes == null) setIconVisible(show && enabled)
    }

    fun setIconVisible(ivisible: Boolean) {
        gpsIconVisible.value = ivisible
    }

    fun cancelAnimations() {
        gpsJob?.cancel()
        // Cancelling the job halts only the loop, so a fade already playing is stopped here too.
        fadeInAnimation?.stop(true)
        fadeOutAnimation?.stop(true)
    }
}
