/*
 * Runtime-readable field annotation with a required long value and an optional message that
 * defaults to empty.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@AnnotationMarker
public @interface TimestampField {
    long value();

    String message() default "";
}
