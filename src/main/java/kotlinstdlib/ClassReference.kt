/*
 * Wraps a Java class for use without Kotlin reflection: equality and hash code depend only on
 * jClass, and reading members always throws.
 */
package kotlinstdlib

class ClassReference(override val jClass: Class<*>, moduleName: String) : DeclarationContainer {
    override val members: Collection<kotlin.reflect.KCallable<*>>
        get() = throw KotlinReflectionNotSupportedError()

    override fun equals(other: Any?): Boolean =
        other is ClassReference && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = jClass.toString() + " (Kotlin reflection is not available)"
}
