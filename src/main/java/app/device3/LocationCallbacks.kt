/*
 * Callbacks for the three outcomes of a location settings check: no location, resolvable, or
 * ready.
 */
package app.device3

interface LocationCallbacks {
    fun onNoLocation()
    fun onResolvable(o: LocationResolution)
    fun onLocationReady()
}
