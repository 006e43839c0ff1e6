/*
 * Holiday query parameters: country, language and date are filled when the object is constructed,
 * while year stays null until set.
 */
package com.transsion.calendar.core.subscribe.service.bean;

import androidx.datastore.preferences.core.c_2;

import app.calendar.DateFormatUtils;

import app.util2.CountryCodeUtils;

import java.util.Date;

public class HolidayFestivalRequestOption {
    public String country = CountryCodeUtils.getCountryCode();
    public String lang = c_2.E();
    public String date = DateFormatUtils.formatIsoDate(new Date());
    public Integer year;
}
