/*
 * Starts location updates through the provider SupportServiceProvider returns, resolved once and
 * cached, a null result included; with no provider the callback gets onLocationError instead.
 */
package app.device3

import android.content.Context

class LocationTracker(
    context: Context,
    val locationCallback: LocationUpdateListener,
    val passiveMode: Boolean = false,
    val backgroundEnabled: Boolean = false,
) {
    // Use GMS/HMS provider
    val serviceLazy = lazy(SupportServiceProvider)

    val service: BaseAction? get() = serviceLazy.value

    fun start() {
        if (service == null) {
            locationCallback.onLocationError()
            return
        }

        service!!.isActive = passiveMode
        service!!.isCompleted = backgroundEnabled

        service!!.execute(locationCallback)
    }
}
