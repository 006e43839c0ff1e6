/*
 * Retrofit endpoints that fetch national and religious holidays for a range of years as
 * form-encoded POSTs, each returning a HolidayInfo in a BaseResult. Each of the two server paths
 * has two methods, which differ in whether a version field is sent.
 */
package app.calendar.config;

import com.transsion.calendar.core.bean.BaseResult;
import com.transsion.calendar.core.bean.HolidayInfo;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HolidayApi {
    /**
     * Each parameter is sent as a form field under the name in its annotation, not its Java name;
     * festival, for example, goes out as festivalType. The int fields are always sent.
     */
    @FormUrlEncoded
    @POST("/calendar/national_holidays/query")
    Call<BaseResult<HolidayInfo>> queryNationalHolidays(
            @Field("countryCode") String countryCode,
            @Field("languageCode") String languageCode,
            @Field("minYear") int minYear,
            @Field("maxYear") int maxYear,
            @Field("version") String version,
            @Field("festivalType") int festival
    );

    @FormUrlEncoded
    @POST("/calendar/religion_holidays/query")
    Call<BaseResult<HolidayInfo>> queryReligionHolidays(
            @Field("holidaysType") int holidaysType,
            @Field("languageCode") String languageCode,
            @Field("minYear") int minYear,
            @Field("maxYear") int maxYear
    );

    /**
     * Uses the same path as queryReligionHolidays and adds only the version field.
     */
    @FormUrlEncoded
    @POST("/calendar/religion_holidays/query")
    Call<BaseResult<HolidayInfo>> queryReligionHolidaysWithVersion(
            @Field("holidaysType") int holidaysType,
            @Field("languageCode") String languageCode,
            @Field("minYear") int minYear,
            @Field("maxYear") int maxYear,
            @Field("version") String version
    );

    /**
     * Uses the same path as queryNationalHolidays but leaves out the version field.
     */
    @FormUrlEncoded
    @POST("/calendar/national_holidays/query")
    Call<BaseResult<HolidayInfo>> queryNationalHolidaysByFestival(
            @Field("countryCode") String countryCode,
            @Field("languageCode") String languageCode,
            @Field("minYear") int minYear,
            @Field("maxYear") int maxYear,
            @Field("festivalType") int festival);
}
