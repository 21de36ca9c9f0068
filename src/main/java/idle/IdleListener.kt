/*
 * Three callbacks: idle start, each tick with its time, stop.
 */
package idle

/** Callbacks of a model that runs while idle. */
interface IdleListener {
    fun onIdle()

    fun onIdleTick(time: Long)

    fun onIdleStop()
}
