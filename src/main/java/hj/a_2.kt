/*
 * Zero-argument function type whose only method, c, returns R.
 */
package hj

interface a_2<out R> : Function<R> {
    fun c(): R
}
