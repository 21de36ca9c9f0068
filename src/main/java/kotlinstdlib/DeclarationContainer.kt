package kotlinstdlib

import oj.c_2

/**
 * A declaration container backed by a Java class.
 */
public interface DeclarationContainer : c_2 {
    /**
     * Returns the corresponding [java.lang.Class] object.
     */
    public val jClass: Class<*>
}
