/*
 * Function type that exposes its parameter count through arity.
 */
package kotlinstdlib

interface ArityFunction<out R> : kotlin.jvm.internal.FunctionBase<R> {
    override val arity: Int
}
