/*
 * Builds the parameter set for subscription requests. The no-argument factory fills locale, time
 * zone, dates, brand and first-page paging. The two overloads layer a user id, and then a
 * subscription id, on top of it.
 */
package com.transsion.calendar.core.subscribe.service.bean;

import androidx.datastore.preferences.core.c_2;

import app.util2.CountryCodeUtils;
import app.util2.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SubscribeRequestOption {
    public String date;
    public String country;
    public String lang;
    public String timeZone;
    public int subscriptionId;
    public String userId;
    // 开始日期
    public String dateStart;
    // 结束日期
    public String dateEnd;
    public String brand;
    // 分页参数
    public int pageIndex;
    public int pageSize;

    public static SubscribeRequestOption createBaseRequestOption() {
        SubscribeRequestOption requestOption = new SubscribeRequestOption();
        requestOption.country = CountryCodeUtils.getCountryCode();
        requestOption.lang = c_2.E();
        requestOption.timeZone = TimeZone.getDefault().getID();
        Date currentTime = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Only the date field is formatted in GMT, while dateStart and dateEnd use the device time
        // zone. At 02:00 in a UTC+8 zone, date therefore still shows the previous day.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
        requestOption.date = simpleDateFormat.format(currentTime);

        SimpleDateFormat dateFormatStart = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String startDateStr = null;
        // dateStart stays null when this c_2 call returns null, and dateEnd follows the same rule
        // below.
        if(c_2.L(currentTime) != null){
            startDateStr = dateFormatStart.format(c_2.L(currentTime));
        }
        requestOption.dateStart = startDateStr;

        SimpleDateFormat dateFormatEnd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String endDateStr = null;
        if(c_2.M(currentTime) != null){
            endDateStr = dateFormatEnd.format(c_2.M(currentTime));
        }
        requestOption.dateEnd = endDateStr;

        requestOption.brand = DeviceInfo.BRAND;

        requestOption.pageIndex = 1;
        requestOption.pageSize = 20;
        return requestOption;
    }

    /**
     * Chains through createBaseRequestOption(userId), which calls the no-argument factory; only
     * this method sets subscriptionId, which otherwise keeps its default of 0.
     */
    public static SubscribeRequestOption createSetSubscribeRequestOption(String userId, int subId) {
        SubscribeRequestOption requestOption = createBaseRequestOption(userId);
        requestOption.subscriptionId = subId;
        return requestOption;
    }

    public static SubscribeRequestOption createBaseRequestOption(String userId) {
        SubscribeRequestOption requestOption = createBaseRequestOption();
        requestOption.userId = userId;
        return requestOption;
    }
}
