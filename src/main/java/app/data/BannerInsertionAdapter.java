/*
 * Turns a Banner2 into the ten bound values of an INSERT OR REPLACE on the banner table. Room's
 * EntityInsertionAdapter prepares the statement from createQuery and calls bind once per entity
 * before executing it. Each nullable string field becomes SQL NULL when null, while id, position
 * and update time are always bound as numbers.
 */
package app.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import entity.Banner2;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class BannerInsertionAdapter extends EntityInsertionAdapter {
    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        Banner2 banner = (Banner2) obj;
        // The id goes in unchanged, so inserting a banner whose id already exists replaces that
        // row instead of adding a second one.
        statement.bindLong(1, banner.id);
        String title = banner.title;
        if (title == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, title);
        }
        String imageUrl = banner.imageUrl;
        if (imageUrl == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, imageUrl);
        }
        String imageWidthUrl = banner.imageWidthUrl;
        if (imageWidthUrl == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, imageWidthUrl);
        }
        String detailUrl = banner.detailUrl;
        if (detailUrl == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, detailUrl);
        }
        statement.bindLong(6, banner.position);
        String startDate = banner.startDate;
        if (startDate == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, startDate);
        }
        String endDate = banner.endDate;
        if (endDate == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, endDate);
        }
        statement.bindLong(9, banner.updateTime);
        String updateTimeStr = banner.updateTimeStr;
        if (updateTimeStr == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, updateTimeStr);
        }
    }

    @Override
    public final String createQuery() {
        // Column order here must match the placeholder indexes used in bind: position is the sixth
        // value and update_time the ninth.
        return "INSERT OR REPLACE INTO `banner` (`id`,`title`,`image_url`,`image_width_url`,`detail_url`,`position`,`start_date`,`end_date`,`update_time`,`update_time_str`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    public BannerInsertionAdapter(RoomDatabase db) {
        super(db);
    }
}
