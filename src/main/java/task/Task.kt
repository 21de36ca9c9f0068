/*
 * Named task base: subclasses implement nextDelay, and lastRunTime starts at -1.
 */
package task

abstract class Task(val name: String, val repeating: Boolean) {
    var lastRunTime: Long = -1

    var owner: TaskOwner? = null

    abstract fun nextDelay(): Long

    open override fun toString(): String {
        return name
    }
}
