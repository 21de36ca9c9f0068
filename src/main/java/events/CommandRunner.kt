/*
 * Wraps one event so it can be posted from a Runnable or a coroutine; both paths call
 * AppEvents.post once and return at once.
 */
package events

import kotlinx.coroutines.CoroutineScope

/**
 * Posts [event] on [AppEvents]: launched as a coroutine block (`launch(block = CommandRunner(e))`)
 * or run where it stands (`CommandRunner(e).run()`).
 */
class CommandRunner(private val event: AppEvent) : Runnable, suspend CoroutineScope.() -> Unit {
    override fun run() = AppEvents.post(event)

    override suspend fun invoke(scope: CoroutineScope) = run()
}
