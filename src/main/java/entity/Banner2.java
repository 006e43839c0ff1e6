/*
 * Plain field holder with no logic; position and the start and end dates are kept exactly as read.
 */
package entity;

/** A row of the banner table. */
public class Banner2 {
    public int id;
    public String title;
    public String imageUrl;
    public String imageWidthUrl;
    public String detailUrl;
    public int position;
    public String startDate;
    public String endDate;
    public long updateTime;
    public String updateTimeStr;
}
