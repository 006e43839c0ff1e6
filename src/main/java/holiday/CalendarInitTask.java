/*
 * Startup work: clears the first two delegated values of the calendar preference singleton,
 * installs a new HolidayLoader in HolidayCatalog, loads the country catalog and posts the country
 * and religion lists to their holders. HolidayDownloadTask does nothing until this has set
 * HolidayCatalog.loader.
 */
package holiday;

import com.transsion.calendar.core.sp.TranssionCalendarPref;

import kotlin.reflect.KProperty;

public final class CalendarInitTask implements Runnable {

    @Override
    public void run() {
        TranssionCalendarPref pref = TranssionCalendarPref.INSTANCE;
        KProperty<Object>[] properties = TranssionCalendarPref.delegatedProperties;
        // reset the first two delegated preferences
        TranssionCalendarPref.firstPropertyDelegate.setValue(pref, properties[0], null);
        TranssionCalendarPref.secondPropertyDelegate.setValue(pref, properties[1], null);
        HolidayCatalog.loader = new HolidayLoader();
        HolidayCatalog.loadCountries();
        HolidayCatalog.countries.postValue(HolidayCatalog.getAllCountries());
        HolidayCatalog.religions.postValue(HolidayCatalog.getAllReligions());
    }
}
