/*
 * Serializable holder of a tab's name, icon value and index. The isTab checks compare the name
 * with localized strings from ResourceHelper rather than with the index, so they depend on the
 * current resources. toString leaves out the icon.
 */
package com.android.calendar.bean;

import android.text.TextUtils;

import app.util2.ResourceHelper;

import java.io.Serializable;

/**
 * description:tab的类
 */
public class CalendarTabItem implements Serializable {
    private String tabName;
    private int icon;
    private int tabIndex;

    public CalendarTabItem() {}

    public int getIcon() {
        return this.icon;
    }

    public int getTabIndex() {
        return this.tabIndex;
    }

    public String getTabName() {
        return this.tabName;
    }

    /**
     * TextUtils.equals treats two nulls as equal. A null name compared with a non-null string
     * gives false.
     */
    public boolean isTabAgenda() {
        return TextUtils.equals(this.tabName, ResourceHelper.getInstance().getString(2131952039));
    }

    public boolean isTabMonth() {
        return TextUtils.equals(this.tabName, ResourceHelper.getInstance().getString(2131952247));
    }

    public boolean isTabWeek() {
        return TextUtils.equals(this.tabName, ResourceHelper.getInstance().getString(2131952503));
    }

    public boolean isTabYear() {
        return TextUtils.equals(this.tabName, ResourceHelper.getInstance().getString(2131952507));
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CalendarTabItem{tabName='");
        builder.append(this.tabName);
        builder.append('\'');
        builder.append(", tabIndex=");
        builder.append(this.tabIndex);
        builder.append('}');
        return builder.toString();
    }

    public CalendarTabItem(String tabName, int icon, int tabIndex) {
        this.tabName = tabName;
        this.icon = icon;
        this.tabIndex = tabIndex;
        this.setTabIndex(tabIndex);
    }
}
