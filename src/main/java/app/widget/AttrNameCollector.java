/*
 * Adds four strings to a caller-supplied set in one call; a value already in the set leaves it
 * unchanged.
 */
package app.widget;

import java.util.HashSet;

/**
 * @description: AttrNameCollector
 */
public final class AttrNameCollector {
    public static void addFourNames(HashSet out, String earliest, String early, String then, String lastly) {
        out.add(earliest);
        out.add(early);
        out.add(then);
        out.add(lastly);
    }
}
