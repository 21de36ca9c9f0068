/*
 * Runtime-readable field annotation with an optional message that is empty when omitted, tagged
 * with the marker meta-annotation.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@AnnotationMarker
public @interface NoteField {

    String message() default "";
}
