/*
 * Checks that a Long does not exceed the limit read from a TimestampField annotation in init,
 * which must run first. Null passes; with a limit of 10, 10 passes and 11 fails.
 */
package app.validation2;

import annotations.TimestampField;
import java.lang.annotation.Annotation;
import common.AppContext;
import errors.ValidationException;
import validation.Validator;

public class MaxLongValidator implements Validator {
  public long maxValue;

  public String name;

  @Override
  public boolean isValid(Object value) {
    Long number = (Long) value;
    return number == null || number.compareTo(maxValue) <= 0;
  }

  @Override
  public void init(String fieldName, Annotation annotation) throws ValidationException {
    TimestampField field = (TimestampField) annotation;
    name = AppContext.resolveName(field, fieldName);
    maxValue = field.value();
  }

  @Override
  public String getName() {
    return name;
  }
}
