/*
 * Parameter holder for today-in-history queries; no field is filled by default, so callers set
 * every one.
 */
package com.transsion.calendar.core.subscribe.service.bean;

public class TodayInHistoryRequestOption {
    public String country;
    public String lang;
    // 开始日期
    public String dateStart;
    // 结束日期
    public String dateEnd;
    // 分页参数
    public int pageIndex;
    public int pageSize;

}
