/*
 * Orders File objects by name using String.compareTo, which is case-sensitive; a non-File argument
 * throws ClassCastException.
 */
package app.config;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator<Object> {
    @Override
    public int compare(Object file1, Object file2) {
        return ((File) file1).getName().compareTo(((File) file2).getName());
    }
}
