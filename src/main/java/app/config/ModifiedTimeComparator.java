/*
 * Orders File objects oldest first by lastModified. Comparing explicitly avoids the overflow that
 * subtracting longs could cause, and missing files report 0.
 */
package app.config;

import java.io.File;
import java.util.Comparator;

public final class ModifiedTimeComparator implements Comparator<Object> {
    @Override
    public int compare(Object file1, Object file2) {
        long t1 = ((File) file1).lastModified();
        long t2 = ((File) file2).lastModified();
        return t1 < t2 ? -1 : t1 == t2 ? 0 : 1;
    }
}
