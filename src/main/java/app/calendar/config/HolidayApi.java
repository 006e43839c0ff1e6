package app.calendar.config;

import com.transsion.calendar.core.bean.BaseResult;
import com.transsion.calendar.core.bean.HolidayInfo;

import retrofit2.Call;

import yf.o_2;

/**
 * The two national and two religion methods share their paths and differ only in the fields they
 * send.
 */
public interface HolidayApi {
    /**
     * The quoted strings, not the Java parameter names, are the field keys; renaming a parameter
     * changes nothing in the request.
     */
    @yf.e_2
    @o_2("/calendar/national_holidays/query")
    Call<BaseResult<HolidayInfo>> queryNationalHolidays(
            @yf.c_2("countryCode") String countryCode,
            @yf.c_2("languageCode") String languageCode,
            @yf.c_2("minYear") int minYear,
            @yf.c_2("maxYear") int maxYear,
            @yf.c_2("version") String version,
            @yf.c_2("festivalType") int festival
    );

    /**
     * Same path as queryReligionHolidaysWithVersion, without the version field.
     */
    @yf.e_2
    @o_2("/calendar/religion_holidays/query")
    Call<BaseResult<HolidayInfo>> queryReligionHolidays(
            @yf.c_2("holidaysType") int holidaysType,
            @yf.c_2("languageCode") String languageCode,
            @yf.c_2("minYear") int minYear,
            @yf.c_2("maxYear") int maxYear
    );

    @yf.e_2
    @o_2("/calendar/religion_holidays/query")
    Call<BaseResult<HolidayInfo>> queryReligionHolidaysWithVersion(
            @yf.c_2("holidaysType") int holidaysType,
            @yf.c_2("languageCode") String languageCode,
            @yf.c_2("minYear") int minYear,
            @yf.c_2("maxYear") int maxYear,
            @yf.c_2("version") String version
    );

    /**
     * Same path as queryNationalHolidays, without the version field.
     */
    @yf.e_2
    @o_2("/calendar/national_holidays/query")
    Call<BaseResult<HolidayInfo>> queryNationalHolidaysByFestival(
            @yf.c_2("countryCode") String countryCode,
            @yf.c_2("languageCode") String languageCode,
            @yf.c_2("minYear") int minYear,
            @yf.c_2("maxYear") int maxYear,
            @yf.c_2("festivalType") int festival);
}
