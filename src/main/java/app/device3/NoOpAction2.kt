/*
 * A shared () -> Unit that does nothing when invoked.
 */
package app.device3

object NoOpAction2 : () -> Unit {

    override fun invoke() = Unit
}
