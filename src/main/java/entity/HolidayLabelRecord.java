package entity;

/** A row of the holiday_label table. */
public class HolidayLabelRecord {
    public int id;
    public String startDate;
    public String endDate;
    public String image;
    public String unselectedPictureUrl;
    public long updateTime;
    public String updateTimeStr;
}
