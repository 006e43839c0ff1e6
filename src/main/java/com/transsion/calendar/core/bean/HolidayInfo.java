/*
 * Gson-mapped body of a holiday query. It holds a version, country, language and summary, and a
 * list of holiday entries; JSON keys differ from the field names where annotated.
 */
package com.transsion.calendar.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p> 节假日对象 </p>
 */
public class HolidayInfo {

    /**
     * The download worker reads this as one version number per requested year, joined by
     * underscores.
     */
    public String version;
    /**
     * 国家
     */
    public String country;
    /**
     * 语言
     */
    @SerializedName("languageCode")
    public String language;
    /**
     * 日历说明
     */
    public String summary;

    /**
     * 节假日对象
     */
    @SerializedName("calendar")
    public List<Holiday> items;

    /**
     * The download worker uses startTime to sort each entry into a year, and may use the first
     * entry's languageCode as the language for that year.
     */
    public static class Holiday {
        /**
         * id
         */
        public String id;

        /**
         * 节假日（假期）名称
         */
        @SerializedName("festivalName")
        public String name;

        /**
         * 描述
         */
        @SerializedName("summary")
        public String description;

        /**
         * 语言
         */
        public String languageCode;
        /**
         * 开始时间
         */
        public String startTime;

        /**
         * 结束时间
         */
        public String endTime;

        /**
         * 时区
         */
        public String timeZone;

        /**
         * Leaves out id, description and languageCode, so log lines show only the name and time
         * fields.
         */
        @Override
        public String toString() {
            return "Holiday{" +
                    "name='" + name + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", timeZone='" + timeZone + '\'' +
                    '}';
        }
    }

}
