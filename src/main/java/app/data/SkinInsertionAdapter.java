/*
 * Turns a HolidayLabel2 into the nine bound values of an INSERT OR REPLACE on the skin table, the
 * row shape that getSkins reads back. Room calls bind once per entity; null string fields become
 * SQL NULL, while id and update time are always bound as numbers.
 */
package app.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import entity.HolidayLabel2;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SkinInsertionAdapter extends EntityInsertionAdapter {
    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        HolidayLabel2 skin = (HolidayLabel2) obj;
        // The id is bound unchanged, so a skin whose id already exists replaces that row rather
        // than adding a second one.
        statement.bindLong(1, skin.id);
        String imageOne = skin.imageOne;
        if (imageOne == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, imageOne);
        }
        String oneWidthUrl = skin.oneWidthUrl;
        if (oneWidthUrl == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, oneWidthUrl);
        }
        String imageTwo = skin.imageTwo;
        if (imageTwo == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, imageTwo);
        }
        String twoWidthUrl = skin.twoWidthUrl;
        if (twoWidthUrl == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, twoWidthUrl);
        }
        String startDate = skin.startDate;
        if (startDate == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, startDate);
        }
        String endDate = skin.endDate;
        if (endDate == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, endDate);
        }
        // update_time is the eighth value and update_time_str the ninth, matching the column list
        // in createQuery.
        statement.bindLong(8, skin.updateTime);
        String updateTimeStr = skin.updateTimeStr;
        if (updateTimeStr == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, updateTimeStr);
        }
    }

    @Override
    public final String createQuery() {
        // These column names are the ones getSkins looks up by name, so renaming one means
        // changing both.
        return "INSERT OR REPLACE INTO `skin` (`id`,`image_one`,`one_width_url`,`image_two`,`two_width_url`,`start_date`,`end_date`,`update_time`,`update_time_str`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    public SkinInsertionAdapter(RoomDatabase db) {
        super(db);
    }
}
