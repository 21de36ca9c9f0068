package kotlinstdlib

import java.io.Serializable

abstract class Lambda<out R>(override val arity: Int) : ArityFunction<R>, Serializable {
    /**
     * The string form comes from Reflection. Arity is fixed at construction.
     */
    override fun toString(): String = kotlin.jvm.internal.Reflection.renderLambdaToString(this)
}
