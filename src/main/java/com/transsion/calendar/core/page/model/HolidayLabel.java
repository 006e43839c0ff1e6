/*
 * Serializable holder for a holiday label: a start date and an end date kept as raw strings, an
 * image, and an unselected-state picture URL. Values are read and written through plain getters
 * and setters with no validation.
 */
package com.transsion.calendar.core.page.model;

import java.io.Serializable;

public class HolidayLabel implements Serializable {

    private String startDate;
    private String endDate;
    private String image;

    /**
     * Named like the unselected_picture_url column that the page style 2-to-3 migration adds to
     * holiday_label, so data from older rows may hold null here.
     */
    private String unselectedPictureUrl;

    public HolidayLabel() {
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getImage() {
        return image;
    }

    public String getUnselectedPictureUrl() {
        return unselectedPictureUrl;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUnselectedPictureUrl(String unselectedPictureUrl) {
        this.unselectedPictureUrl = unselectedPictureUrl;
    }

    @Override
    public String toString() {
        return "HolidayLabel{" +
                "startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", image='" + image + '\'' +
                ", unselectedPictureUrl='" + unselectedPictureUrl + '\'' +
                '}';
    }
}
