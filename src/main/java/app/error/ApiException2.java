/*
 * An unchecked exception that carries a numeric error code beside its message.
 */
package app.error;

public class ApiException2 extends RuntimeException
{
  public int errorCode;
  
  public ApiException2(int code, String message)
  {
    super(message);
    setErrorCode(code);
  }
  
  public final void setErrorCode(int code)
  {
    errorCode = code;
  }
}
