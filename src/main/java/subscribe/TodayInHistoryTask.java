package subscribe;

import com.transsion.calendar.core.bean.BaseResult;
import com.transsion.calendar.core.subscribe.model.TodayInHistoryInfo;
import com.transsion.calendar.core.subscribe.service.bean.TodayInHistoryRequestOption;
import com.transsion.calendar.core.subscribe.service.common.SubscribeResponse;

import java.util.Date;

import app.calendar.DateFormatUtils;
import app.network.ApiClient;
import app.util2.CountryCodeUtils;
import app.util2.LogUtils;
import retrofit2.Response;

/**
 * Downloads the "today in history" entries from start to end (a year), stores them and tells the
 * sport listeners (onSportsFailed, after a failure as after storing), which read their day's
 * entries back from the store. Runs on the manager's background thread.
 */
public final class TodayInHistoryTask implements Runnable {
    public final SubscribeManager2 manager;
    public final Date start;
    public final Date end;

    public TodayInHistoryTask(SubscribeManager2 manager, Date start, Date end) {
        this.manager = manager;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        TodayInHistoryRequestOption option = new TodayInHistoryRequestOption();
        option.country = CountryCodeUtils.getCountryCode();
        option.lang = androidx.datastore.preferences.core.c_2.E();
        option.dateStart = DateFormatUtils.formatIsoDate(start);
        option.dateEnd = DateFormatUtils.formatIsoDate(end);
        TodayInHistoryInfo info = null;
        try {
            Response<BaseResult<TodayInHistoryInfo>> response =
                    ApiClient.ClientHolder.INSTANCE.getSecondService().getTodayInHistory(option).execute();
            if (!response.isSuccessful()) {
                SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_UNSUCCESSFUL.getErrorCode());
            } else if (response.body() == null || response.body().data == null) {
                SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_RESPONSE_BODY_NULL.getErrorCode());
            } else {
                info = response.body().data;
            }
        } catch (Exception e) {
            LogUtils.errorWithThrowable("SubscribeManager", e);
            SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_EXCEPTION.getErrorCode());
        }
        if (info != null) {
            manager.cache.insertTodayInHistory(androidx.datastore.preferences.core.c_2.J(info));
        }
        // Failed or stored: the day list reads its day's entries again (MonthFragment.onSportsFailed requests them from the store).
        manager.mainHandler.post(() -> manager.sportListeners.forEach(SubscribeManager2.SportListener::onSportsFailed));
    }
}
