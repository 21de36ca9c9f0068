package app.device3

import androidx.appcompat.widget.LocationResolution

/**
 * Implemented by LocationHelper, which passes these outcomes on to its Listener.
 */
interface LocationCallbacks {
    fun onNoLocation()
    fun onResolvable(o: LocationResolution)
    fun onLocationReady()
}
