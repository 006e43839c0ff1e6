/*
 * getInstance builds the single repository on its first call. It opens the Room database
 * holiday_request.db with its migration from version 1 to 2, keeps that database's DAO, and
 * fetches the WorkManager for the same context. removeRequest deletes rows through the DAO.
 */
package app.telvovan;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.work.impl.WorkManagerImpl;

import com.transsion.calendar.core.holiday.task.db.HolidayRequestDatabase;

/**
 * The pending holiday download requests (table holiday_req) and the WorkManager that runs their
 * downloads. One instance per process.
 */
public final class HolidayRequestRepository {
    private static volatile HolidayRequestRepository instance;

    public final HolidayRequestDao dao;
    public final WorkManagerImpl workManager;

    private HolidayRequestRepository(Context context) {
        // Prefers the application context, so the long-lived instance holds no activity, and falls
        // back to the given context when that is null.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        RoomDatabase.Builder<HolidayRequestDatabase> builder =
                Room.databaseBuilder(appContext, HolidayRequestDatabase.class, "holiday_request.db");
        // Without this migration Room cannot open a version 1 database and throws instead of
        // upgrading it.
        builder.addMigrations(HolidayRequestDatabase.migration1To2);
        dao = builder.build().getHolidayRequestDao();
        workManager = WorkManagerImpl.getInstance(appContext);
    }

    public static HolidayRequestRepository getInstance(Context context) {
        // Double-checked locking: the volatile field is read once outside the lock and again
        // inside it, so threads racing on first use build only one instance. The context passed on
        // any later call is ignored.
        HolidayRequestRepository repository = instance;
        if (repository == null) {
            synchronized (HolidayRequestRepository.class) {
                repository = instance;
                if (repository == null) {
                    repository = new HolidayRequestRepository(context);
                    instance = repository;
                }
            }
        }
        return repository;
    }

    /** Drops the request, so a later download for the same country or religion starts afresh. */
    public void removeRequest(HolidayRequest request) {
        // A null request or a null reqId is skipped, and nothing is deleted.
        if (request != null && request.reqId != null) {
            dao.deleteByReqId(request.reqId);
        }
    }
}
