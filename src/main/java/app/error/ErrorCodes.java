/*
 * Maps numeric error codes to fixed names in a read-only table built once at class load.
 * getErrorMessage looks a code up there and builds a fallback text when the code is absent.
 */
package app.error;

import app.util.MapFiller;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ErrorCodes
{
  public static final Map<Integer, String> ERROR_MESSAGES;
  
  static
  {
    HashMap<Integer, String> messages = new HashMap();
    // Code and name pairs follow the leading argument. 10808 is added on its own afterwards.
    MapFiller.putEntries(0, messages, "SUCCESS", 10000, "INTERNAL_ERROR", 10100, "ARGUMENTS_EMPTY", 10806, "NOT_YET_SUPPORTED");
    messages.put(Integer.valueOf(10808), "AGC_CHECK_FAIL");
    ERROR_MESSAGES = Collections.unmodifiableMap(messages);
  }
  
  public static String getErrorMessage(int code)
  {
    // Example: 10100 gives "ARGUMENTS_EMPTY", while 42 is absent and gives "unknown error
    // code:42".
    String message = (String)ERROR_MESSAGES.get(Integer.valueOf(code));
    String result;
    if (message == null) {
      result = "unknown error code:" + code;
    } else {
      result = message;
    }
    return result;
  }
}
