/*
 * Declares the holiday_req operations that HolidayRequestDaoImpl carries out over a Room database,
 * each taking or returning HolidayRequest rows.
 */
package app.telvovan;

import java.util.ArrayList;

public interface HolidayRequestDao {

    long insertAndReturnId(HolidayRequest req);

    void update(HolidayRequest req);

    HolidayRequest findMatching(int startYear, int endYear, String country, String language);

    ArrayList getAll();

    HolidayRequest findByReqId(String reqId);

    void deleteByReqId(String reqId);
}
