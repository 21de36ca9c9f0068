/*
 * Wraps a value that getContentIfNotHandled returns once, then null.
 */
package app.device3

class Event<out T>(val content: T) {

    var handled = false

    fun getContentIfNotHandled(): T? =
        if (handled) null
        else {
            handled = true
            content
        }
}
