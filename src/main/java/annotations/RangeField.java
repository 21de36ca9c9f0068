/*
 * Runtime-readable field annotation giving an int min and max, which default to 0 and
 * Integer.MAX_VALUE, plus an optional message.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@AnnotationMarker
public @interface RangeField {

    int min() default 0;

    int max() default Integer.MAX_VALUE;

    String message() default "";
}
