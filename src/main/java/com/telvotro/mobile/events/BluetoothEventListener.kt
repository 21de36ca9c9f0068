/*
 * Collects the app-wide AppEvents stream on the main thread and passes each event to the callback.
 * Collection starts at construction and on ON_START or ON_RESUME, and stops on ON_STOP.
 */
package com.telvotro.mobile.events

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import events.AppEvent
import events.AppEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BluetoothEventListener(
    private val activity: AppCompatActivity,
    private val callback: (AppEvent) -> Unit
) : LifecycleEventObserver {

    private var job: Job? = null

    init {
        registerListener()
        activity.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> registerListener()
            Lifecycle.Event.ON_RESUME -> registerListener()
            Lifecycle.Event.ON_STOP -> stopCollecting()
            else -> {}
        }
    }

    fun registerListener() {
        // A null job is the only guard, so ON_START followed by ON_RESUME launches a single
        // collector and events are not delivered twice.
        if (job == null) {
            job = activity.lifecycleScope.launch(Dispatchers.Main.immediate) {
                AppEvents.events.collect { event ->
                    callback(event)
                }
            }
        }
    }

    fun stopCollecting() {
        job?.cancel()
        job = null
    }
}
