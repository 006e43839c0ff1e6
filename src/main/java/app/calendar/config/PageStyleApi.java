package app.calendar.config;

import com.transsion.calendar.core.bean.BaseResult;
import com.transsion.calendar.core.page.bean.PageStyleRequestOption;
import com.transsion.calendar.core.page.model.Banner;
import com.transsion.calendar.core.page.model.HolidayLabel;
import com.transsion.calendar.core.page.model.Skin;

import java.util.List;

import retrofit2.Call;

import yf.o_2;

/**
 * All three calls take the same option object as their only argument and return a list wrapped in
 * BaseResult.
 */
public interface PageStyleApi {

    @o_2("/calendar/operation/main/skin")
    Call<BaseResult<List<Skin>>> getSkins(@yf.a_2 PageStyleRequestOption optionBean);

    @o_2("/calendar/operation/main/banner")
    Call<BaseResult<List<Banner>>> getBanners(@yf.a_2 PageStyleRequestOption optionBean);

    @o_2("/calendar/operation/main/holiday/label")
    Call<BaseResult<List<HolidayLabel>>> getHolidayLabels(@yf.a_2 PageStyleRequestOption optionBean);
}
