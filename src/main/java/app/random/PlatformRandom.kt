package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Each thread gets its own ThreadLocalRandom instance, which must not be shared with another
 * thread.
 */
class PlatformRandom : lj.a_2() {
    override fun b(): Random {
        return ThreadLocalRandom.current()
    }
}
