/*
 * Callback contract for receiving a new location or a location failure.
 */
package app.device3

import android.location.Location

interface LocationUpdateListener {

    fun onLocationUpdate(location: Location)

    fun onLocationError()

}
