/*
 * Hands OkHttp one shared EventListener, returned unchanged for every call.
 */
package app.adapter

import okhttp3.Call
import okhttp3.EventListener

class SourceAdapter(
    val listener: EventListener
) : EventListener.Factory {
    override fun create(request: Call): EventListener = listener
}
