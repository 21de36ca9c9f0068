/*
 * Groups patch items under an id and a version. items starts as an empty mutable LinkedList that
 * callers fill. Each PatchItem keeps a file name, a size and the header map it was given, stored
 * by reference.
 */
package network;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PatchSet {
    public final String id;
    public final String version;
    public final List<PatchItem> items = new LinkedList<>();

    public PatchSet(final String id, final String version) {
        this.id = id;
        this.version = version;
    }

    public static class PatchItem {
        public final String fileName;
        public final long size;
        public final Map<String, String> headers;

        public PatchItem(final String fileName, final long size, Map<String, String> headers) {
            this.fileName = fileName;
            this.size = size;
            this.headers = headers;
        }
    }
}
