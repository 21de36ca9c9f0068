/*
 * Runtime-retained meta-annotation that can only be placed on annotation types; it also marks
 * itself.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
@AnnotationMarker
public @interface AnnotationMarker {
}
