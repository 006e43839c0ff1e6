package holidaydata;

import android.content.Context;

import java.io.File;

import app.util2.FileUtils;
import app.util2.LogUtils;

/**
 * The downloaded holiday data on disk: one folder per country code or religion name under
 * files/calendar/holiday (HolidayLoader's holidayDir), with one sub-folder per language.
 */
public final class HolidayDataStore {
    private static volatile HolidayDataStore instance;

    private final File root;

    private HolidayDataStore(Context context) {
        this.root = new File(context.getFilesDir(), "calendar/holiday");
    }

    public static HolidayDataStore getInstance(Context context) {
        if (instance == null) {
            synchronized (HolidayDataStore.class) {
                if (instance == null) {
                    instance = new HolidayDataStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Removes the data of one country or religion no longer selected. */
    public boolean delete(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        File dir = new File(root, name);
        boolean deleted = !dir.exists() || FileUtils.deleteRecursively(dir);
        LogUtils.debugWithTag("HolidayDataStore", "delete " + name + ": " + deleted);
        return deleted;
    }
}
