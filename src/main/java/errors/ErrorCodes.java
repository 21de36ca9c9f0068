/*
 * Maps numeric error codes to fixed names in an unmodifiable map that a static initializer builds
 * once. messageFor returns the name for a known code. For a code without an entry it returns
 * "unknown error code:" followed by the number, e.g. "unknown error code:42".
 */
package errors;

import app.util.MapFiller;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ErrorCodes {

    public static final Map<Integer, String> MESSAGES;
    static {
        final HashMap<Integer, String> messages = new HashMap<>();
        MapFiller.putEntries(
                0, messages, "SUCCESS",
                10000, "INTERNAL_ERROR",
                10100, "SCAN_RESULT_ERROR",
                11000, "LOCATION_CLOUD_ERROR"
        );
        MESSAGES = Collections.unmodifiableMap(messages);
    }

    public static String messageFor(final int errorCode) {
        final String message = MESSAGES.get(errorCode);
        return message == null ? "unknown error code:" + errorCode : message;
    }
}
