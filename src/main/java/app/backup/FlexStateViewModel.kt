/*
 * Turns flex state events into a display mode posted to observers, ignoring other events, and
 * keeps the latest flag and level in companion fields shared by all instances.
 */
package app.backup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.device3.Event
import events.AppEvent
import events.FlexStateChanged

class FlexStateViewModel : ViewModel() {
    companion object {
        var flexEnabled = false
        var selectedLevel = 100
    }

    val stateLiveData = MutableLiveData<Event<Int>>()

    fun onResultReceived(event: AppEvent) {
        if (event is FlexStateChanged) {
            val enabled = event.enabled
            val level = event.level
            flexEnabled = enabled
            selectedLevel = level

            // Disabled gives 1 whatever the level; enabled at level 0 gives 2; enabled at level 50
            // gives 0.
            val displayMode = when {
                !enabled -> 1
                level == 0 -> 2
                else -> 0
            }
            stateLiveData.value = Event(displayMode)
        }
    }
}
