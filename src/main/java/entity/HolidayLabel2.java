package entity;

/** A row of the skin table: the two header images shown between startDate and endDate. */
public class HolidayLabel2 {
    public int id;
    public String imageOne;
    public String oneWidthUrl;
    public String imageTwo;
    public String twoWidthUrl;
    public String startDate;
    public String endDate;
    public long updateTime;
    public String updateTimeStr;
}
