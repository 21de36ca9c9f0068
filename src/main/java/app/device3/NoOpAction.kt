/*
 * Shared function object that does nothing when invoked, for wherever a () -> Unit is required.
 */
package app.device3

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
