/*
 * A FilenameFilter that accepts a name when the helper c_2.x returns true for it and any one of
 * the strings given at construction; a null or empty array rejects every name.
 */
package holiday;

import java.io.File;
import java.io.FilenameFilter;

public final class HolidayFileFilter implements FilenameFilter {

    public final String[] extensions;

    public HolidayFileFilter(String[] extension) {
        this.extensions = extension;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (this.extensions != null && extensions.length != 0) {
            for (String extension : extensions) {
                if (androidx.datastore.preferences.core.c_2.x(extension, name)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
