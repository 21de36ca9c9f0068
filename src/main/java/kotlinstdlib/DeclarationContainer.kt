package kotlinstdlib

import kotlin.reflect.KDeclarationContainer

/**
 * A declaration container backed by a Java class.
 */
public interface DeclarationContainer : KDeclarationContainer {
    /**
     * Returns the corresponding [java.lang.Class] object.
     */
    public val jClass: Class<*>
}
