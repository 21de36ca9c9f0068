/*
 * One object implements both the GMS and the HMS completion listener, so either kind of task can
 * report to the same callback. Both overloads reduce the task to a success flag and an optional
 * location and pass them to deliver.
 */
package listeners

import android.location.Location
import app.device3.BaseAction
import app.device3.GmsLocationProvider
import app.device3.HmsLocationProvider
import app.device3.LocationUpdateListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Hands the last known location of a GMS or HMS task to the caller. With no last location it asks
 * the provider for a single fresh fix; a failed task is reported as an error.
 */
internal class LastLocationListener(
    private val callback: LocationUpdateListener,
    private val provider: BaseAction
) : OnCompleteListener<Location>, com.huawei.hmf.tasks.OnCompleteListener<Location> {

    override fun onComplete(task: Task<Location>) =
        deliver(task.isSuccessful, if (task.isSuccessful) task.result else null)

    override fun onComplete(task: com.huawei.hmf.tasks.Task<Location>) =
        deliver(task.isSuccessful, if (task.isSuccessful) task.result else null)

    private fun deliver(successful: Boolean, location: Location?) {
        when {
            // Success with no location falls through to a fresh request; any other provider, or a
            // failure, ends in onLocationError.
            location != null -> callback.onLocationUpdate(location)
            successful && provider is GmsLocationProvider -> provider.requestUpdates(callback)
            successful && provider is HmsLocationProvider -> provider.requestUpdates(callback)
            else -> callback.onLocationError()
        }
    }
}
