/*
 * Sorts files by last-modified time with the newest first, so a later f1 compares as smaller and
 * comes before f2.
 */
package app.cache;

import java.io.File;
import java.util.Comparator;

public class NewestFirstComparator implements Comparator<File> {

    @Override

    public int compare(File f1, File f2) {
        // Example: f1 at 2000 and f2 at 1000 give a diff of 1000, which returns -1 and puts f1
        // first.
        long diff = f1.lastModified() - f2.lastModified();
        if (diff > 0)
            return -1;
        else if (diff == 0)
            return 0;
        else
            /* means diff < 0 */
            return 1;
    }

}
