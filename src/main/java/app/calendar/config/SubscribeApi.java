/*
 * Retrofit endpoints for subscriptions and related content: listing, following and unfollowing
 * subscriptions, plus holiday articles, today-in-history events and recommended sports schedules.
 * Each posts its request option object as the body and returns a Call, which sends nothing until
 * it is executed or enqueued.
 */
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

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SubscribeApi {
    @POST("/calendar/subscription/list_empty")
    Call<BaseResult<List<Subscribe>>> getEmptySubscribeList(@Body SubscribeRequestOption optionBean);

    /**
     * follow and cancelFollow take the same request type and differ only in their path; each
     * returns a plain String result.
     */
    @POST("/calendar/subscription/follow")
    Call<BaseResult<String>> follow(@Body SubscribeRequestOption optionBean);

    @POST("/calendar/subscription/cancel_follow")
    Call<BaseResult<String>> cancelFollow(@Body SubscribeRequestOption optionBean);

    /**
     * The follow list comes back as Integer values, not as Subscribe objects.
     */
    @POST("/calendar/subscription/follow/list")
    Call<BaseResult<List<Integer>>> getFollowList(@Body SubscribeRequestOption optionBean);

    @POST("/calendar/subscription/holiday/list")
    Call<BaseResult<List<ArticleDto>>> getHolidayFestivals(@Body HolidayFestivalRequestOption optionBean);

    @POST("/calendar/historical_event/today_history")
    Call<BaseResult<TodayInHistoryInfo>> getTodayInHistory(@Body TodayInHistoryRequestOption optionBean);

    /**
     * Sends SubscribeRequestOption as its body, unlike the holiday and history calls, which each
     * have their own request type.
     */
    @POST("/calendar/sports_events/recommend")
    Call<BaseResult<List<CompetitionSchedule>>> getRecommendedSports(@Body SubscribeRequestOption optionBean);
}
