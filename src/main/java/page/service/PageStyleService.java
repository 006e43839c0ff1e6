package page.service;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.transsion.calendar.core.page.db.PageStyleDatabase;

import java.util.List;

import app.data.RecordQuery;
import app.util2.AppHolder;
import entity.Banner2;
import entity.HolidayLabel2;
import entity.HolidayLabelRecord;

/**
 * The local store of the page style (skins, banners, holiday labels) fetched from the server,
 * kept in its Room database. Writers that replace a year's rows hold {@link #lock}.
 */
public final class PageStyleService {
    public final Object lock = new Object();
    public final RecordQuery recordQuery;
    public final Dao dao;
    public final LabelDao labelDao;

    public PageStyleService() {
        Context context = AppHolder.getContext();
        RoomDatabase.Builder<PageStyleDatabase> builder =
                Room.databaseBuilder(context, PageStyleDatabase.class, "calendar_page_style.db");
        builder.addMigrations(PageStyleDatabase.migration1To2, PageStyleDatabase.migration2To3,
                PageStyleDatabase.migration3To4, PageStyleDatabase.migration4To5);
        recordQuery = builder.build().getPageStyleDao();
        dao = new Dao(recordQuery);
        labelDao = new LabelDao(recordQuery);
    }

    /**
     * Reads and banner writes, by date (yyyy-MM-dd).
     */
    public static final class Dao {
        public final RecordQuery query;

        Dao(RecordQuery query) {
            this.query = query;
        }

        @SuppressWarnings("unchecked")
        public List<HolidayLabel2> querySkins(String date) {
            return query.getSkins(date);
        }

        @SuppressWarnings("unchecked")
        public List<Banner2> queryBanners(String date) {
            return query.getBanners(date);
        }

        @SuppressWarnings("unchecked")
        public List<HolidayLabelRecord> queryHolidayLabels(String startDate, String endDate) {
            return query.getHolidayLabels(startDate, endDate);
        }

        public long insertBanner(Banner2 banner) {
            return query.insertBanner(banner);
        }
    }

    /**
     * Holiday label writes: a year's labels are deleted, then the new ones inserted.
     */
    public static final class LabelDao {
        public final RecordQuery query;

        LabelDao(RecordQuery query) {
            this.query = query;
        }

        public int deleteByYear(int year) {
            return query.deleteHolidayLabelsOfYear(year);
        }

        public long insert(HolidayLabelRecord record) {
            return query.insertHolidayLabel(record);
        }
    }
}
