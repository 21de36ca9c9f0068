/*
 * Abstract action with active and completed flags; it is executed with a LocationUpdateListener
 * and can be cancelled.
 */
package app.device3

abstract class BaseAction {
    var isActive: Boolean = false
    var isCompleted: Boolean = false
    abstract fun execute(listener: LocationUpdateListener)
    abstract fun cancel()
}
