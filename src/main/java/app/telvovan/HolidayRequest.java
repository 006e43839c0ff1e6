/*
 * Plain mutable holder whose fields map onto holiday_req columns by position in the insert and
 * update SQL and by name in the queries.
 */
package app.telvovan;

/**
 * A row of the holiday_req table.
 */
public final class HolidayRequest {

    /**
     * Boxed so a missing id can be read and bound as SQL NULL.
     */
    public Integer id;

    public String country;

    public int religion;

    public boolean isReligion;

    public String language;

    public String version;

    public int startYear;

    public int endYear;

    public boolean insertCalendar;

    public boolean notify;

    public String source;

    public long requestTime;

    public String reqId;

    public String path;
}
