/*
 * Appends value to list, stores list2 in map under the boxed key n, replacing any earlier entry
 * for that key, and returns a new empty ArrayList with initial capacity n2.
 */
package app.device3;

import java.util.ArrayList;
import java.util.HashMap;

public final class ListGroupCloser {
    public static ArrayList addAndCreate(final ArrayList list, final String value, final int n, final HashMap map, final ArrayList list2, final int n2) {
        list.add(value);
        map.put(n, list2);
        return new ArrayList(n2);
    }
}
