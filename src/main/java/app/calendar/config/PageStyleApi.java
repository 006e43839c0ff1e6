package app.calendar.config;

import com.transsion.calendar.core.bean.BaseResult;
import com.transsion.calendar.core.page.bean.PageStyleRequestOption;
import com.transsion.calendar.core.page.model.Banner;
import com.transsion.calendar.core.page.model.HolidayLabel;
import com.transsion.calendar.core.page.model.Skin;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints that fetch skins, banners and holiday labels for the main page. All three
 * post the same PageStyleRequestOption as the request body and return a list wrapped in a
 * BaseResult. Nothing is sent until the returned Call is executed or enqueued.
 */
public interface PageStyleApi {

    @POST("/calendar/operation/main/skin")
    Call<BaseResult<List<Skin>>> getSkins(@Body PageStyleRequestOption optionBean);

    @POST("/calendar/operation/main/banner")
    Call<BaseResult<List<Banner>>> getBanners(@Body PageStyleRequestOption optionBean);

    @POST("/calendar/operation/main/holiday/label")
    Call<BaseResult<List<HolidayLabel>>> getHolidayLabels(@Body PageStyleRequestOption optionBean);
}
