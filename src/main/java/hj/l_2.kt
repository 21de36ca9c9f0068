package hj

/**
 * One-argument form whose a call takes p1 and returns R.
 */
interface l_2<in P1, out R> : Function<R> {
    fun a(p1: P1): R
}
