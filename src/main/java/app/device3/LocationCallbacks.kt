package app.device3

import androidx.appcompat.widget.o_2

/**
 * Implemented by LocationHelper, which passes these outcomes on to its Listener.
 */
interface LocationCallbacks {
    fun onNoLocation()
    fun onResolvable(o: o_2)
    fun onLocationReady()
}
