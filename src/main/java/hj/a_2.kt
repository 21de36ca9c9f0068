package hj

/**
 * Zero-argument form whose c call returns R.
 */
interface a_2<out R> : yi.a_2<R> {
    fun c(): R
}
