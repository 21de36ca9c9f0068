@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Each thread gets its own ThreadLocalRandom instance, which must not be shared with another
 * thread.
 */
class PlatformRandom : kotlin.random.AbstractPlatformRandom() {
    override val impl: Random get() {
        return ThreadLocalRandom.current()
    }
}
