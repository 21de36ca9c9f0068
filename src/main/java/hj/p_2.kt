/*
 * Two-argument function type: j takes P1 and P2 and returns R.
 */
package hj

interface p_2<in P1, in P2, out R> : Function<R> {
    fun j(p1: P1, p2: P2): R
}
