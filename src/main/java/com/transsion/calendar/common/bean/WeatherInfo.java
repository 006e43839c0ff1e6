/*
 * A serializable value holder for one weather reading and its city, with plain getters and setters
 * and no validation or conversion between fields.
 */
package com.transsion.calendar.common.bean;

import java.io.Serializable;

public class WeatherInfo implements Serializable {
    /**
     * A fixed version id keeps previously serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID =148106743143833768L;
    private int weatherId;
    private String weatherName;
    private int iconId;
    /**
     * Unset int fields read as 0, so a temperature of 0 cannot be told apart from one that was
     * never set.
     */
    private int minTemperature;
    private int maxTemperature;
    private int temperature;
    private boolean unitC;
    private String cityId;
    private String cityName;
    /**
     * This is boxed, so unlike the int fields it stays null when never set.
     */
    private Long fetchTime;
    private String date;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDate() {
        return date;
    }

    /**
     * This may return null, and assigning that to a primitive long unboxes it and throws
     * NullPointerException.
     */
    public Long getFetchTime() {
        return fetchTime;
    }

    public int getIconId() {
        return iconId;
    }

    public int getMaxTemperature() {
        return maxTemperature;
    }

    public int getMinTemperature() {
        return minTemperature;
    }

    public int getTemperature() {
        return temperature;
    }

    /**
     * 天气id
     * @return
     */
    public int getWeatherId() {
        return weatherId;
    }

    public String getWeatherName() {
        return weatherName;
    }

    public boolean isUnitC() {
        return unitC;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFetchTime(Long fetchTime) {
        this.fetchTime = fetchTime;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setMaxTemperature(int maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public void setMinTemperature(int minTemperature) {
        this.minTemperature = minTemperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setUnitC(boolean unitC) {
        this.unitC = unitC;
    }

    public void setWeatherId(int weatherId) {
        this.weatherId = weatherId;
    }

    public void setWeatherName(String weatherName) {
        this.weatherName = weatherName;
    }

    @Override
    public String toString() {
        // Single quotes appear around cityId, cityName and date but not around weatherName, and
        // null strings and a null fetchTime print as null.
        return "WeatherInfo{" +
                "weatherId=" + weatherId +
                ", weatherName=" + weatherName +
                ", iconId=" + iconId +
                ", minTemperature=" + minTemperature +
                ", maxTemperature=" + maxTemperature +
                ", temperature=" + temperature +
                ", unitC=" + unitC +
                ", cityId='" + cityId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", fetchTime=" + fetchTime +
                ", date='" + date + '\'' +
                '}';
    }
}
