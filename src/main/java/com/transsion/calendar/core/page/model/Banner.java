package com.transsion.calendar.core.page.model;

import java.io.Serializable;

/**
 * An operation banner of the main page as the server sends it (and as stored in the banner
 * table): its image in two widths, the page it opens, its slot and the dates it is shown between.
 */
public class Banner implements Serializable {

    private int id;
    private String title;
    private String imageUrl;
    private String imageWidthUrl;
    private String detailUrl;
    private int position;
    private String startDate;
    private String endDate;

    public Banner() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageWidthUrl() {
        return imageWidthUrl;
    }

    public void setImageWidthUrl(String imageWidthUrl) {
        this.imageWidthUrl = imageWidthUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public String toString() {
        return "Banner{id=" + id + ", title='" + title + "', position=" + position + ", startDate='"
                + startDate + "', endDate='" + endDate + "'}";
    }
}
