/*
 * Builds the common option for page style requests from the current country code, the device brand
 * and a date string that c_2.B produces from the current time. The factory leaves year null.
 */
package com.transsion.calendar.core.page.bean;

import androidx.datastore.preferences.core.c_2;

import app.util2.CountryCodeUtils;
import app.util2.DeviceInfo;

import java.util.Date;

public class PageStyleRequestOption {
    public String country;
    public String brand;
    public String date;
    public Integer year;

    public static PageStyleRequestOption createBaseRequestOption() {
        PageStyleRequestOption option = new PageStyleRequestOption();
        option.country = CountryCodeUtils.getCountryCode();
        // read but not used
        String info = DeviceInfo.MODEL;
        option.brand = DeviceInfo.BRAND;
        option.date = c_2.B(new Date());
        return option;
    }
}
