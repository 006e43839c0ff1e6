package com.transsion.calendar.widgets.calendarview.bean;

import java.io.Serializable;

/** A month of the year view: month 1-based, diff = leading cells before the 1st, count = days. */
public class Month implements Serializable {
    private int year;
    private int month;
    private int diff;
    private int count;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDiff() {
        return diff;
    }

    public void setDiff(int diff) {
        this.diff = diff;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
