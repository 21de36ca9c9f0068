/*
 * Static helpers only.
 */
package util;

/** String helpers. */
public final class Strings {
    /**
     * The private constructor blocks instances.
     */
    private Strings() {
    }

    /** The parts one after another. */
    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            // A null part appends "null"; no parts give an empty string.
            builder.append(part);
        }
        return builder.toString();
    }
}
