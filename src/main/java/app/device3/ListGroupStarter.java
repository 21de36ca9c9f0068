/*
 * Stores list in map under the boxed key n, replacing any earlier entry for that key, and returns
 * a new ArrayList with initial capacity n2 that already holds s as its only element.
 */
package app.device3;

import java.util.ArrayList;
import java.util.HashMap;

public final class ListGroupStarter {
    public static ArrayList putAndCreate(final int n, final HashMap map, final ArrayList list, final int n2, final String s) {
        map.put(n, list);
        final ArrayList list2 = new ArrayList(n2);
        list2.add(s);
        return list2;
    }
}
