/*
 * Carries per-date display values: formatted date text, localized day, month and year strings, a
 * day-difference string, numeric month and day, an Islamic-calendar year, weather and a
 * traditional festival name. It is a plain holder with getters and setters; nothing is derived or
 * checked, so unset fields stay null or 0. Java serialization also writes weatherInfo, so it
 * succeeds only when that object is itself serializable.
 */
package com.transsion.calendar.events.bean;

import com.transsion.calendar.common.bean.WeatherInfo;

import java.io.Serializable;

public class GroupInfo implements Serializable {

    private static final long serialVersionUID = 6869412532354983441L;

    /**
     * date format text
     */
    private String dateText;

    private String localDay;

    private String localMonth;

    private String localYear;

    private String diffDay;

    /**
     * The numeric month and day are stored apart from the localized strings, and nothing keeps the
     * two in sync.
     */
    private int monthOfYear;

    private int dayOfMonth;

    /**
     * 伊斯兰历年份
     */
    private int yearIslamic;

    /**
     * weather Info
     */
    private WeatherInfo weatherInfo;

    private String traditionFestival;

    public GroupInfo() {
    }

    public String getDateText() {
        return dateText;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public String getDiffDay() {
        return diffDay;
    }

    public String getLocalDay() {
        return localDay;
    }

    public String getLocalMonth() {
        return localMonth;
    }

    public String getLocalYear() {
        return localYear;
    }

    public int getMonthOfYear() {
        return monthOfYear;
    }

    public String getTraditionFestival() {
        return traditionFestival;
    }

    public WeatherInfo getWeatherInfo() {
        return weatherInfo;
    }

    public int getYearIslamic() {
        return yearIslamic;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public void setDiffDay(String diffDay) {
        this.diffDay = diffDay;
    }

    public void setLocalDay(String localDay) {
        this.localDay = localDay;
    }

    public void setLocalMonth(String localMonth) {
        this.localMonth = localMonth;
    }

    public void setLocalYear(String localYear) {
        this.localYear = localYear;
    }

    public void setMonthOfYear(int monthOfYear) {
        this.monthOfYear = monthOfYear;
    }

    public void setTraditionFestival(String tradition) {
        this.traditionFestival = tradition;
    }

    public void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    public void setYearIslamic(int yearIslamic) {
        this.yearIslamic = yearIslamic;
    }

    @Override
    public String toString() {
        // Prints only dateText and traditionFestival.
        return "GroupInfo{" +
                "dateText='" + dateText + '\'' +
                ", traditionFestival='" + traditionFestival + '\'' +
                '}';
    }
}
