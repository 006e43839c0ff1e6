package timepicker;

import com.transsion.widgetslib.widget.timepicker.OSDateTimePicker;
import com.transsion.widgetslib.widget.timepicker.wheel.WheelView;

import java.util.Calendar;
import java.util.List;

/**
 * Listens to the picker's single month-day wheel, whose items are the days of the year (1 = Jan 1):
 * the chosen day goes into the picker's calendar, which then reports the new date.
 */
public final class MonthDayChangedListener implements WheelView.c_2 {
    public final OSDateTimePicker picker;

    public MonthDayChangedListener(OSDateTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void a() {
    }

    @Override
    public void b(int oldPosition, int newPosition) {
        WheelView wheel = picker.monthDayWheel;
        List data = wheel != null ? wheel.getData() : null;
        int dayOfYear = data != null && newPosition >= 0 && newPosition < data.size()
                ? (Integer) data.get(newPosition) : newPosition + 1;
        picker.calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
        if (picker.vibrator != null && picker.vibrationEffect != null) {
            picker.vibrator.vibrate(picker.vibrationEffect);
        }
        picker.notifyChanged();
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }
}
