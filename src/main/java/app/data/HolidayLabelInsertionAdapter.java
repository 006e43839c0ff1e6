/*
 * Turns a HolidayLabelRecord into the seven bound values of an INSERT OR REPLACE on the
 * holiday_label table, and Room calls bind once per entity. Null string fields become SQL NULL; id
 * and update time are always bound as numbers.
 */
package app.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import entity.HolidayLabelRecord;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class HolidayLabelInsertionAdapter extends EntityInsertionAdapter {
    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        HolidayLabelRecord holidayLabel = (HolidayLabelRecord) obj;
        // Bound as a number and passed through nullif in the query: a record with id 0 comes back
        // from insertAndReturnId with a newly assigned row id, while a record with id 12 replaces
        // any row that already has id 12.
        statement.bindLong(1, holidayLabel.id);
        String startDate = holidayLabel.startDate;
        if (startDate == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, startDate);
        }
        String endDate = holidayLabel.endDate;
        if (endDate == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, endDate);
        }
        String image = holidayLabel.image;
        if (image == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, image);
        }
        String unselectedPictureUrl = holidayLabel.unselectedPictureUrl;
        if (unselectedPictureUrl == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, unselectedPictureUrl);
        }
        // update_time is the sixth value, matching the order of the column list in createQuery.
        statement.bindLong(6, holidayLabel.updateTime);
        String updateTimeStr = holidayLabel.updateTimeStr;
        if (updateTimeStr == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, updateTimeStr);
        }
    }

    @Override
    public final String createQuery() {
        // An id of 0 is stored as NULL so that SQLite assigns a new row id.
        return "INSERT OR REPLACE INTO `holiday_label` (`id`,`start_date`,`end_date`,`image`,`unselected_picture_url`,`update_time`,`update_time_str`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    public HolidayLabelInsertionAdapter(RoomDatabase db) {
        super(db);
    }
}
