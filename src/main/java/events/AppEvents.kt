/*
 * One shared flow carries every AppEvent from posters to collectors.
 */
package events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The app-wide event flow that com.telvotro.mobile.events.BluetoothEventListener collects.
 */
object AppEvents {
    private val flow = MutableSharedFlow<AppEvent>(extraBufferCapacity = 64)

    val events: SharedFlow<AppEvent> = flow.asSharedFlow()

    fun post(event: AppEvent) {
        // tryEmit never suspends. With no collector the event is dropped. If 64 events are already
        // buffered, it returns false and the event is lost.
        flow.tryEmit(event)
    }
}
