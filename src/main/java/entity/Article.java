package entity;

/** A row of the holiday_and_festival table. */
public class Article {
    public int id;
    public String title;
    public String desc;
    public String icon;
    public String date;
    public String lang;
    public String previewUrl;
    public String detailUrl;
    public long updateTime;
    public String updateTimeStr;

    // The converters stamp a row with the time it was built; it is stored as update_time.
    public long getCreateTime() {
        return updateTime;
    }

    public void setCreateTime(long createTime) {
        this.updateTime = createTime;
    }

    public String getCreateTimeText() {
        return updateTimeStr;
    }

    public void setCreateTimeText(String createTimeText) {
        this.updateTimeStr = createTimeText;
    }

    @Override
    public String toString() {
        return "Article{id=" + id + ", title='" + title + "', date='" + date + "', lang='" + lang + "'}";
    }
}
