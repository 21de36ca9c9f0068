/*
 * Subscribes a MediatorLiveData to several sources with one shared action, so a change in any
 * source reruns the action on the mediator; addSources is the vararg form and returns the same
 * mediator.
 */
package app.device3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

object LiveDataMerger {
    @JvmStatic
    fun <T> merge(
        observable: MediatorLiveData<T>,
        targets: Array<LiveData<*>>,
        action: MediatorLiveData<T>.() -> Unit,
    ): MediatorLiveData<T> {
        targets.forEach { target ->
            observable.addSource(target) { observable.action() }
        }
        return observable
    }
}

fun <T> MediatorLiveData<T>.addSources(vararg targets: LiveData<*>, action: MediatorLiveData<T>.() -> Unit): MediatorLiveData<T> =
    LiveDataMerger.merge(this, arrayOf(*targets), action)
