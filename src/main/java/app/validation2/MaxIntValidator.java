/*
 * Checks that an Integer does not exceed the limit read from a TimestampField annotation in init,
 * and null passes. A limit at or above Integer.MAX_VALUE accepts every value without converting
 * the long limit to int.
 */
package app.validation2;

import annotations.TimestampField;
import java.lang.annotation.Annotation;
import common.AppContext;
import errors.ValidationException;
import validation.Validator;

public class MaxIntValidator implements Validator {
  public long maxValue;

  public String name;

  @Override
  public boolean isValid(Object value) {
    Integer number = (Integer) value;
    return number == null || maxValue >= Integer.MAX_VALUE || number.compareTo(Integer.parseInt(maxValue + "")) <= 0;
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
