/*
 * Reads a key from a Book with a default value, and throws NullPointerException with the given
 * message if null.
 */
package app.cameracontrol;

import java.util.Objects;

import config.Book;

public final class StoredValueReader {
    public static Object readValue(long defaultValue, Book book, String key, String expression) {
        Object value = book.read(key, defaultValue);
        Objects.requireNonNull(value, expression);
        return value;
    }
}
