/*
 * Checks short[] fields: null passes, a zero-length array fails and any longer array passes.
 * readAnnotation stores the message that AppContext resolves, and getValue returns it.
 */
package app.validation;

import annotations.NoteField;
import app.core.AppContext;
import app.paramcheck.ParamCheckException;
import app.validator.FieldValidator;
import java.lang.annotation.Annotation;

public class ShortArrayValidator implements FieldValidator {
    public String value;

    @Override
    public boolean isValid(Object o) {
        // A value that is not a short[] or null throws ClassCastException at this cast.
        short[] values = (short[]) o;
        return values == null || values.length > 0;
    }

    @Override
    public void readAnnotation(String fieldName, Annotation annotation) throws ParamCheckException {
        // Each call replaces the stored message, so the last NoteField read wins.
        value = AppContext.resolveMessage((NoteField) annotation, fieldName);
    }

    @Override
    public String getValue() {
        return value;
    }
}
