/*
 * Immutable snapshot of header pairs kept flat as name, value, name, value in one array copied
 * from the builder's list.
 */
package net;

import java.util.ArrayList;
import java.util.List;

public final class HeaderList {
    public final String[] namesAndValues;

    public static final class HeaderListBuilder {
        public final List<String> namesAndValues = new ArrayList(20);
    }

    public HeaderList(HeaderListBuilder builder) {
        List<String> names = builder.namesAndValues;
        this.namesAndValues = names.toArray(new String[names.size()]);
    }

    public String value(int index) {
        // Pair i keeps its value at slot 2i+1, so index 1 reads slot 3; a negative or out-of-range
        // index returns null instead of throwing.
        int valueIndex = index * 2 + 1;
        return valueIndex >= 0 && valueIndex < this.namesAndValues.length ? this.namesAndValues[valueIndex] : null;
    }

    @Override  // java.lang.Object
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Integer division drops a trailing unpaired name: five entries give two lines.
        int count = this.namesAndValues.length / 2;
        int i;
        for(i = 0; i < count; ++i) {
            int nameIndex = i * 2;
            String name = nameIndex >= 0 && nameIndex < this.namesAndValues.length ? this.namesAndValues[nameIndex] : null;
            // Each line reads as name, colon, space, value and a newline; a null name or value
            // prints as the text null.
            builder.append(name);
            builder.append(": ");
            builder.append(this.value(i));
            builder.append("\n");
        }

        return builder.toString();
    }
}
