package app.data;

import java.util.ArrayList;

import model.Banner2;
import model.HolidayLabel2;
import model.HolidayLabelRecord;

/**
 * Count methods return long and list methods a raw ArrayList, so callers cast elements themselves.
 */
public interface RecordQuery {
    int size();

    int getSortForIndex(int index);

    int getIdForIndex(int index);

    ArrayList listByName(String name);

    ArrayList listByTag(String tag);

    ArrayList listByNameAndTag(String name, String tag);

    long countByFilter(HolidayLabelRecord record);

    long countByKey(Banner2 banner);

    long countBySort(HolidayLabel2 label);
}
