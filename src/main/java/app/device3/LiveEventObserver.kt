/*
 * Passes an Event's content to the callback only if no earlier reader took it.
 */
package app.device3

import androidx.lifecycle.Observer

class LiveEventObserver<T>(private val onChanged: (T) -> Unit) : Observer<Event<T>> {

    /**
     * Events already handled never reach onChanged.
     */
    override fun onChanged(event: Event<T>) {
        event.getContentIfNotHandled()?.let {
            onChanged.invoke(it)
        }
    }
}
