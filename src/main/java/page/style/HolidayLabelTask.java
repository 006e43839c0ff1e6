/*
 * Runs on the manager's worker thread and reads holiday-label records between a start date and an
 * end date through the service's dao. It converts each non-null record into a HolidayLabel and
 * hands the list, tagged with the year, to a HolidayLabelDispatchTask posted to the main-thread
 * handler. requestHolidayLabelsForYear creates this task with the first and last day of a year.
 */
package page.style;

import com.transsion.calendar.core.page.model.HolidayLabel;

import app.util2.LogUtils;
import app.util2.StringUtils;
import entity.HolidayLabelRecord;
import page.service.PageStyleService;

import java.util.ArrayList;
import java.util.List;

public final class HolidayLabelTask implements Runnable {
    public final PageStyleManager manager;
    public final String startDate;
    public final String endDate;
    public final int year;

    public HolidayLabelTask(PageStyleManager pageStyleManager, String startDate, String endDate, int year) {
        this.manager = pageStyleManager;
        this.startDate = startDate;
        this.endDate = endDate;
        this.year = year;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PageStyleManager pageStyleManager = this.manager;
        PageStyleService service = pageStyleManager.service;
        ArrayList list = new ArrayList();
        // If either date is blank, the query is skipped, but the empty list is still posted below,
        // so listeners get a reply for the year in every case.
        if (StringUtils.isAnyBlank(new CharSequence[]{this.startDate, this.endDate})) {
            LogUtils.errorWithTag("PageStyleServiceImpl", "queryHolidayLabelByDate: date is null");
        } else {
            List<HolidayLabelRecord> records = service.dao.queryHolidayLabels(this.startDate, this.endDate);
            // A null or empty result leaves the list empty and does not raise an error.
            if (records != null && records.size() > 0) {
                for (HolidayLabelRecord record : records) {
                    HolidayLabel holidayLabel;
                    // Null records are dropped; for every other record, image, unselected picture
                    // URL and both dates are copied one to one.
                    if (record == null) {
                        holidayLabel = null;
                    } else {
                        holidayLabel = new HolidayLabel();
                        holidayLabel.setImage(record.image);
                        holidayLabel.setUnselectedPictureUrl(record.unselectedPictureUrl);
                        holidayLabel.setStartDate(record.startDate);
                        holidayLabel.setEndDate(record.endDate);
                    }
                    if (holidayLabel != null) {
                        list.add(holidayLabel);
                    }
                }
            }
        }
        // deliver the result on the main thread
        pageStyleManager.uiHandler.post(new HolidayLabelDispatchTask(pageStyleManager, this.year, list));
    }
}
