/*
 * Runtime-readable field annotation holding optional string and int arrays plus a message; each
 * element defaults to empty when omitted.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@AnnotationMarker
public @interface FieldArrays {

    String[] strArr() default {};

    int[] intArr() default {};

    String message() default "";
}
