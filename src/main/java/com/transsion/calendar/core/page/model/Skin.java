/*
 * Serializable holder for a skin: two images, each paired with a width URL, plus a start date and
 * an end date kept as unparsed strings. Fields are read and written only through the plain
 * accessors, and toString prints all seven.
 */
package com.transsion.calendar.core.page.model;

import java.io.Serializable;

public class Skin implements Serializable {

    /**
     * This is a primitive int, so an unset id reads as 0 rather than null.
     */
    private int id;
    private String imageOne;
    /**
     * Named like the one_width_url column that the page style 3-to-4 migration adds to skin, as is
     * twoWidthUrl, so older rows may leave both null.
     */
    private String oneWidthUrl;
    private String imageTwo;
    private String twoWidthUrl;
    /**
     * The dates stay as strings; any parsing or comparison is left to callers.
     */
    private String startDate;
    private String endDate;

    public Skin() {
    }

    public int getId() {
        return id;
    }

    public String getImageOne() {
        return imageOne;
    }

    public String getOneWidthUrl() {
        return oneWidthUrl;
    }

    public String getImageTwo() {
        return imageTwo;
    }

    public String getTwoWidthUrl() {
        return twoWidthUrl;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageOne(String imageOne) {
        this.imageOne = imageOne;
    }

    public void setOneWidthUrl(String oneWidthUrl) {
        this.oneWidthUrl = oneWidthUrl;
    }

    public void setImageTwo(String imageTwo) {
        this.imageTwo = imageTwo;
    }

    public void setTwoWidthUrl(String twoWidthUrl) {
        this.twoWidthUrl = twoWidthUrl;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public String toString() {
        return "Skin{" +
                "id=" + id +
                ", imageOne='" + imageOne + '\'' +
                ", oneWidthUrl='" + oneWidthUrl + '\'' +
                ", imageTwo='" + imageTwo + '\'' +
                ", twoWidthUrl='" + twoWidthUrl + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                '}';
    }
}
