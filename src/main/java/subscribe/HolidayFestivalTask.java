/*
 * Fetches one year's holiday list synchronously, stores it through the manager's cache, and then
 * notifies the listeners through the main handler. Any failure logs an error code and stops the
 * task, so the store, the request time and the listeners stay untouched.
 */
package subscribe;

import com.transsion.calendar.core.bean.BaseResult;
import com.transsion.calendar.core.subscribe.service.bean.HolidayFestivalRequestOption;
import com.transsion.calendar.core.subscribe.service.common.SubscribeResponse;

import java.util.List;

import app.network.ApiClient;
import app.prefs.PreferenceUtil;
import app.schedule.ArticleDto;
import app.util2.LogUtils;
import retrofit2.Response;

/**
 * Downloads the holidays and festivals of one year for the phone's country and language, replaces
 * that year's stored ones, records the request time and tells the holiday listeners to reload.
 * Runs on the manager's background thread.
 */
public final class HolidayFestivalTask implements Runnable {
    public final SubscribeManager2 manager;
    public final int year;

    public HolidayFestivalTask(SubscribeManager2 manager, int year) {
        this.manager = manager;
        this.year = year;
    }

    @Override
    public void run() {
        HolidayFestivalRequestOption option = new HolidayFestivalRequestOption();
        option.year = year;
        List<ArticleDto> data;
        // execute() blocks this background thread until the answer arrives or fails.
        try {
            Response<BaseResult<List<ArticleDto>>> response =
                    ApiClient.ClientHolder.INSTANCE.getSecondService().getHolidayFestivals(option).execute();
            if (!response.isSuccessful()) {
                SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_UNSUCCESSFUL.getErrorCode());
                return;
            }
            BaseResult<List<ArticleDto>> body = response.body();
            // A successful answer without data counts as a failure, not as an empty year, so that
            // year's stored entries are kept.
            if (body == null || body.data == null) {
                SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_RESPONSE_BODY_NULL.getErrorCode());
                return;
            }
            data = body.data;
        } catch (Exception e) {
            LogUtils.errorWithThrowable("SubscribeManager", e);
            SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_EXCEPTION.getErrorCode());
            return;
        }
        manager.cache.replaceCompetitionSchedules(option.lang, year,
                androidx.datastore.preferences.core.c_2.D(data));
        // The key is per year: for year Y it ends with "_Y", so each year keeps its own last fetch
        // time.
        PreferenceUtil.putLong(System.currentTimeMillis(), "lastRequestHolidayFestivalTime_" + year);
        // Listeners are called on the main thread only after the store and the timestamp are
        // written, so a reload sees the new data.
        manager.mainHandler.post(() -> {
            for (SubscribeManager2.HolidayListener listener : manager.holidayListeners) {
                listener.onHolidayStart();
            }
        });
    }
}
