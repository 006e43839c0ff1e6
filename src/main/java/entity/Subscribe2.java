/*
 * Plain holder; the create-time accessors alias updateTime and updateTimeStr, so setting one sets
 * the other.
 */
package entity;

/** A row of the subscribe table. */
public class Subscribe2 {
    public int id;
    public int type;
    public String name;
    public String description;
    public String icon;
    public String narrowUrl;
    public String wideUrl;
    public String link;
    public long updateTime;
    public String updateTimeStr;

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
        // Shows only id, type and name; the URLs, link and times are left out.
        return "Subscribe2{id=" + id + ", type=" + type + ", name='" + name + "'}";
    }
}
