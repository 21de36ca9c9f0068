/*
 * Checks arrays of any reference type: null passes, an empty array fails and a non-empty array
 * passes, whatever its elements hold. getValue returns the message from readAnnotation.
 */
package app.validation;

import annotations.NoteField;
import app.core.AppContext;
import app.paramcheck.ParamCheckException;
import app.validator.FieldValidator;
import java.lang.annotation.Annotation;

public class ObjectArrayValidator implements FieldValidator {
    public String value;

    @Override
    public boolean isValid(Object o) {
        // Any reference array, such as String[], passes this cast, while primitive arrays throw
        // ClassCastException.
        Object[] values = (Object[]) o;
        return values == null || values.length > 0;
    }

    @Override
    public void readAnnotation(String fieldName, Annotation annotation) throws ParamCheckException {
        // The annotation must be a NoteField, or the cast throws.
        value = AppContext.resolveMessage((NoteField) annotation, fieldName);
    }

    @Override
    public String getValue() {
        return value;
    }
}
