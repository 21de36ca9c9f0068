/*
 * Three-argument function type: g takes P1, P2 and P3, returning R.
 */
package hj

interface q_2<in P1, in P2, in P3, out R> : Function<R> {
    fun g(p1: P1, p2: P2, p3: P3): R
}
