package pairs

import gk.c0_2
import gk.f0_2

/**
 * Either half may be null. Both are fixed at construction.
 */
class ContentPair(val first: c0_2?, val second: f0_2?)
