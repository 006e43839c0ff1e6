package app.calendar.config;

import com.transsion.calendar.core.bean.BaseResult;
import com.transsion.calendar.core.subscribe.model.Subscribe;
import com.transsion.calendar.core.subscribe.model.TodayInHistoryInfo;
import com.transsion.calendar.core.subscribe.service.bean.HolidayFestivalRequestOption;
import com.transsion.calendar.core.subscribe.service.bean.SubscribeRequestOption;
import com.transsion.calendar.core.subscribe.service.bean.TodayInHistoryRequestOption;

import app.schedule.ArticleDto;
import app.schedule.CompetitionSchedule;

import java.util.List;

import retrofit2.Call;

import yf.o_2;

/**
 * Every call except getHolidayFestivals and getTodayInHistory takes a SubscribeRequestOption.
 */
public interface SubscribeApi {
    @o_2("/calendar/subscription/list_empty")
    Call<BaseResult<List<Subscribe>>> getEmptySubscribeList(@yf.a_2 SubscribeRequestOption optionBean);

    /**
     * follow and cancelFollow both return a String result.
     */
    @o_2("/calendar/subscription/follow")
    Call<BaseResult<String>> follow(@yf.a_2 SubscribeRequestOption optionBean);

    @o_2("/calendar/subscription/cancel_follow")
    Call<BaseResult<String>> cancelFollow(@yf.a_2 SubscribeRequestOption optionBean);

    /**
     * The follow list comes back as a list of Integers.
     */
    @o_2("/calendar/subscription/follow/list")
    Call<BaseResult<List<Integer>>> getFollowList(@yf.a_2 SubscribeRequestOption optionBean);

    @o_2("/calendar/subscription/holiday/list")
    Call<BaseResult<List<ArticleDto>>> getHolidayFestivals(@yf.a_2 HolidayFestivalRequestOption optionBean);

    @o_2("/calendar/historical_event/today_history")
    Call<BaseResult<TodayInHistoryInfo>> getTodayInHistory(@yf.a_2 TodayInHistoryRequestOption optionBean);

    @o_2("/calendar/sports_events/recommend")
    Call<BaseResult<List<CompetitionSchedule>>> getRecommendedSports(@yf.a_2 SubscribeRequestOption optionBean);
}
