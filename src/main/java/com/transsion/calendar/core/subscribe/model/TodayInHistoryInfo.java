/*
 * Holds one page of article cards read from a JSON response, plus a total count, and renders both
 * as text for logging.
 */
package com.transsion.calendar.core.subscribe.model;

import androidx.annotation.NonNull;

import app.schedule.ArticleCard;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TodayInHistoryInfo implements Serializable {
    private int total;
    /**
     * Gson fills this from the JSON key "data"; it stays null when that key is absent.
     */
    @SerializedName("data")
    private List<ArticleCard> todayInHistoryList;

    public List<ArticleCard> getTodayInHistoryList() {
        return todayInHistoryList;
    }

    public int getTotal() {
        return total;
    }

    public void setTodayInHistoryList(List<ArticleCard> todayInHistoryList) {
        this.todayInHistoryList = todayInHistoryList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @NonNull
    @Override
    public String toString() {
        // Joins each card's toString with a trailing semicolon, so two cards give "a;b;". An unset
        // list prints the word null, and an empty list prints nothing.
        StringBuilder stringBuilder = new StringBuilder();
        if (todayInHistoryList == null) {
            stringBuilder.append("null");
        } else {
            for (ArticleCard todayInHistoryCardInfo : todayInHistoryList) {
                stringBuilder.append(todayInHistoryCardInfo.toString()).append(";");
            }
        }
        return "TodayInHistoryInfo{" +
                "total=" + total +
                ", todayInHistoryList=" + stringBuilder.toString() +
                '}';
    }
}
