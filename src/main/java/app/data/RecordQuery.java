package app.data;

import java.util.ArrayList;

import entity.Banner2;
import entity.HolidayLabel2;
import entity.HolidayLabelRecord;

/**
 * Count methods return long and list methods a raw ArrayList, so callers cast elements themselves.
 */
public interface RecordQuery {
    int deleteBanners();

    int deleteHolidayLabelsOfYear(int index);

    int deleteSkinsOfYear(int index);

    ArrayList getSkins(String name);

    ArrayList getBanners(String tag);

    ArrayList getHolidayLabels(String name, String tag);

    long insertHolidayLabel(HolidayLabelRecord record);

    long insertBanner(Banner2 banner);

    long insertSkin(HolidayLabel2 label);

    /**
     * Clears the skins of a year before its new skins go in.
     */
    default int countByFirstSort(int year) {
        return deleteSkinsOfYear(year);
    }

    /**
     * Inserts one skin; a negative result is a failed insert.
     */
    default long countBySort(HolidayLabel2 skin) {
        return insertSkin(skin);
    }
}
