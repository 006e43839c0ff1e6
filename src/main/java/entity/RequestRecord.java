package entity;

/** A row of the today_in_history_request_record table. */
public class RequestRecord {
    public int id;
    public String country;
    public String lang;
    public long startTime;
    public long endTime;
    public int pageIndex;
    public int pageSize;
    public long requestTime;
}
