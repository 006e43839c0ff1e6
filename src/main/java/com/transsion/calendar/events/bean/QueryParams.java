/*
 * Bundles the arguments for an event query: a start and end day range, an optional search string,
 * a query direction, a row limit and a sort clause. It also carries caller objects (a selected
 * item, its position, an old list) that pass through unchanged. queryBefore and queryAfter set the
 * direction and the sort clause together, and buildEventSortOrder turns the stored order and size
 * into the final clause. Java serialization also writes the Object and List fields, so it succeeds
 * only when those objects are serializable.
 */
package com.transsion.calendar.events.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class QueryParams implements Serializable {

    private Object mSelectedItemBean;

    private int mSelectPosition;

    /**
     * query after day
     */
    public static final int QUERY_JULIAN_DAY_AFTER = 2;
    /**
     * query before day
     */
    public static final int QUERY_JULIAN_DAY_BEFORE = 1;
    /**
     * start julian day
     */
    private int mStartDay;
    /**
     * end julian day
     */
    private int mEndDay;
    private String mSortOrder;
    private Object mObject;
    private List mOldList;
    /**
     * search query
     */
    private String mSearchQuery;
    /**
     * query type
     */
    private int mQueryType;
    /**
     * how many instances to be query at most
     */
    private int mSize;

    public QueryParams() {
    }

    public QueryParams(int startDay, int endDay) {
        mStartDay = startDay;
        mEndDay = endDay;
    }

    public String buildEventSortOrder() {
        // A null or empty order falls back to ascending startDay, then begin.
        if (TextUtils.isEmpty(this.mSortOrder)) {
            this.mSortOrder = "startDay ASC, begin ASC";
        }
        // The LIMIT suffix is written back into mSortOrder, so each further call appends it again.
        // Build the clause once, after setSize or noLimit and after choosing a direction.
        if (mSize > 0) {
            this.mSortOrder = mSortOrder + " LIMIT " + mSize;
        }
        return mSortOrder;
    }

    public int getEndDay() {
        return mEndDay;
    }

    public Object getObject() {
        return mObject;
    }

    public List getOldList() {
        return mOldList;
    }

    public int getQueryType() {
        return mQueryType;
    }

    public String getSearchQuery() {
        return mSearchQuery;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public Object getSelectedItemBean() {
        return mSelectedItemBean;
    }

    public int getSize() {
        return mSize;
    }

    public String getSortOrder() {
        return mSortOrder;
    }

    public int getStartDay() {
        return mStartDay;
    }

    /**
     * A fresh instance has query type 0, which matches neither direction.
     */
    public boolean isQueryAfterDay() {
        return mQueryType == QUERY_JULIAN_DAY_AFTER;
    }

    public boolean isQueryBeforeDay() {
        return mQueryType == QUERY_JULIAN_DAY_BEFORE;
    }

    public boolean isSearchQuery() {
        return !TextUtils.isEmpty(mSearchQuery);
    }

    public boolean isSingleDay() {
        // With the default constructor both days are 0, so this is true.
        return mStartDay == mEndDay;
    }

    public void noLimit() {
        // Size 0 makes buildEventSortOrder add no LIMIT clause.
        mSize = 0;
    }

    public void queryAfter() {
        mQueryType = QUERY_JULIAN_DAY_AFTER;
        // Replaces any custom sort order; setQueryType alone leaves the sort order untouched.
        mSortOrder = "startDay ASC, begin ASC";
    }

    public void queryBefore() {
        mQueryType = QUERY_JULIAN_DAY_BEFORE;
        mSortOrder = "startDay DESC, begin DESC";
    }

    public void setEndDay(int endDay) {
        mEndDay = endDay;
    }

    public void setObject(Object o) {
        mObject = o;
    }

    public void setOldList(List list) {
        mOldList = list;
    }

    public void setQueryType(int queryType) {
        mQueryType = queryType;
    }

    public void setSearchQuery(String searchQuery) {
        mSearchQuery = searchQuery;
    }

    public void setSelectPosition(int position) {
        mSelectPosition = position;
    }

    public void setSelectedItemBean(Object selectedItemBean) {
        mSelectedItemBean = selectedItemBean;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public void setSortOrder(String sortOrder) {
        mSortOrder = sortOrder;
    }

    public void setStartDay(int startDay) {
        mStartDay = startDay;
    }
}
