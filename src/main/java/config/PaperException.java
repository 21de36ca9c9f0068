/*
 * Unchecked storage exception with an optional cause, so callers need not declare or catch it.
 */
package config;

public class PaperException extends RuntimeException {

    public PaperException(String detailMessage) {
        super(detailMessage);
    }

    public PaperException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
