/*
 * Holds the app's shared coroutine scope and dispatcher. GlobalScope is never cancelled, so work
 * launched there runs until it ends by itself.
 */
package concurrency

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

/** The scope of work that outlives any screen (the dongle's event posts). */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
val BackgroundScope: CoroutineScope = GlobalScope

object AppDispatchers {
    val background: CoroutineDispatcher = Dispatchers.Default
}
