/*
 * Plain holder whose create-time accessors read and write updateTime and updateTimeStr, so the
 * create time and the stored update time are one value.
 */
package entity;

/** A row of the today_in_history table; rowId is the table's own `_id` key, id the server's. */
public class HistoryItem {
    public int rowId;
    public String id;
    public String title;
    public String desc;
    public String previewUrl;
    public String preSquareUrl;
    public String detailUrl;
    public String author;
    public String date;
    public String lang;
    public long updateTime;
    public String updateTimeStr;

    /**
     * Returns the stored updateTime unchanged; a new object gives 0.
     */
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
        // Leaves out desc, the URLs, author and lang.
        return "HistoryItem{rowId=" + rowId + ", id='" + id + "', title='" + title + "', date='" + date + "'}";
    }
}
