/*
 * Builds an alert dialog around an OSDateTimePicker and keeps the dialog title matched to the
 * picked date and time. A constructor seeds the Calendar, or create() falls back to the current
 * time; format and the public min/max fields must be set before create(), which inflates the
 * picker, builds only the wheels the format needs and wraps the layout in a new dialog. The picker
 * gets the same Calendar object, and dataChangeListener writes each picked value into it, retitles
 * the dialog and forwards the values to the caller's OnDateSetCallback. updateTitle() and
 * setDimAmount() only act once create() has stored a dialog.
 */
package dialogs;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.w0_2;
import androidx.fragment.app.FragmentActivity;

import com.transsion.widgetslib.R;
import com.transsion.widgetslib.util.FoldUtils;
import com.transsion.widgetslib.widget.timepicker.OSDateTimePicker;
import com.transsion.widgetslib.widget.timepicker.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

import timepicker.MonthDayChangedListener;

public final class DateTimePickerDialog {
    /**
     * create() hands this same object to the picker; it is null until a date constructor or
     * create() fills it.
     */
    public Calendar calendar;
    public final Context context;
    public AlertDialogHolder dialog;
    public OnDateSetCallback listener;
    public final AlertDialogHolder.AlertDialogBuilder builder;
    /**
     * Decides both which wheels create() builds and which DateUtils flags updateTitle() uses;
     * changing it after create() alters only the title, not the wheels already built.
     */
    public String format = "yyyy-MM-dd HH:mm";
    /**
     * Writes the picked fields into calendar before retitling, so the title shows the new value;
     * the callback gets the picker's own Calendar argument plus the five raw values.
     */
    public final OSDateTimePicker.OnDateChangeListener dataChangeListener = new OSDateTimePicker.OnDateChangeListener() {
        @Override
        public void onDateTimeChanged(Calendar calendar, int i, int i2, int i3, int i4, int i5) {
            DateTimePickerDialog.this.calendar.set(i, i2, i3, i4, i5);
            DateTimePickerDialog.this.updateTitle();
            if (DateTimePickerDialog.this.listener != null) DateTimePickerDialog.this.listener.onDateSet(calendar, i, i2, i3, i4, i5);
        }
    };
    public OSDateTimePicker picker;
    public int maxValue;
    public int minValue;

    public interface OnDateSetCallback {
        void onDateSet(Calendar calendar, int i, int i2, int i3, int i4, int i5);
    }

    public DateTimePickerDialog(Context context) {
        this.context = context;
        this.builder = new AlertDialogHolder.AlertDialogBuilder(context, true);
    }

    /**
     * Each call inflates a fresh picker and dialog; the returned dialog is also kept in dialog for
     * updateTitle() and setDimAmount().
     */
    public AlertDialogHolder create() {
        // Without a date constructor the picker starts at the current time.
        if (this.calendar == null) {
            this.calendar = Calendar.getInstance();
        }
        View inflate = View.inflate(this.context, R.layout.os_picker_date_time_layout, null);
        OSDateTimePicker oSDateTimePicker = (OSDateTimePicker) inflate.findViewById(R.id.datePicker);
        this.picker = oSDateTimePicker;
        int i = this.minValue;
        // Bounds are copied only when they are not both zero and max is not below min; e.g. min 5
        // and max 3 leave the picker's own bounds in place.
        if (!(i == 0 && this.maxValue == 0) && this.maxValue >= i) {
            oSDateTimePicker.minValue = i;
            oSDateTimePicker.maxValue = this.maxValue;
        }
        OSDateTimePicker dateTimePicker = this.picker;
        dateTimePicker.calendar = this.calendar;
        dateTimePicker.format = this.format;
        // The chosen layout is inflated into the picker itself (attachToRoot true), so the wheel
        // views looked up below come from whichever layout was picked.
        boolean rtl = FoldUtils.isRtl();
        Context pickerContext = dateTimePicker.context;
        if (rtl) {
            LayoutInflater.from(pickerContext).inflate(R.layout.os_picker_date_layout_rtl, dateTimePicker, true);
        } else {
            LayoutInflater.from(pickerContext).inflate(R.layout.os_picker_date_layout, dateTimePicker, true);
        }
        // set up only the wheels the format shows
        switch (dateTimePicker.format) {
            case "yyyy-MM-dd HH:mm":
                dateTimePicker.initYearWheel();
                dateTimePicker.initMonthWheel();
                dateTimePicker.initDayWheel();
                dateTimePicker.initHourWheel();
                dateTimePicker.initMinuteWheel();
                break;
            // Month and day share one cyclic wheel indexed by day of year instead of two separate
            // wheels.
            case "MM-dd HH:mm": {
                dateTimePicker.initMonthList();
                // Field 6 is Calendar.DAY_OF_YEAR, used to set the wheel's starting position.
                int dayOfYear = dateTimePicker.calendar.get(6);
                WheelView monthDayWheel = (WheelView) dateTimePicker.findViewById(R.id.monthDayWheel);
                dateTimePicker.monthDayWheel = monthDayWheel;
                monthDayWheel.setVisibility(0);
                WheelView wheelView = dateTimePicker.monthDayWheel;
                wheelView.calendar = dateTimePicker.calendar;
                wheelView.monthDayMode = true;
                wheelView.setMonthList(dateTimePicker.monthList);
                ArrayList list = new ArrayList<>();
                // Adds 1 up to the year's actual day count: 366 items in a leap year, 365
                // otherwise.
                for (int day = 1; day < dateTimePicker.calendar.getActualMaximum(6) + 1; day++) {
                    list.add(Integer.valueOf(day));
                }
                dateTimePicker.monthDayWheel.setData(list);
                dateTimePicker.monthDayWheel.setVisibleItems(5);
                dateTimePicker.monthDayWheel.setCyclic(true);
                // Day of year is 1-based and wheel positions 0-based, so 1 February (day 32)
                // selects position 31.
                dateTimePicker.monthDayWheel.setSelectedItemPosition(dayOfYear - 1);
                MonthDayChangedListener changedListener = new MonthDayChangedListener(dateTimePicker);
                dateTimePicker.monthDayChangedListener = changedListener;
                dateTimePicker.monthDayWheel.setOnWheelChangedListener(changedListener);
                dateTimePicker.initHourWheel();
                dateTimePicker.initMinuteWheel();
                break;
            }
            case "yyyy-MM-dd":
                dateTimePicker.initYearWheel();
                dateTimePicker.initMonthWheel();
                dateTimePicker.initDayWheel();
                break;
            case "HH:mm":
                dateTimePicker.initHourWheel();
                dateTimePicker.initMinuteWheel();
                break;
            case "MM-dd":
                dateTimePicker.initMonthWheel();
                dateTimePicker.initDayWheel();
                break;
            // An unrecognised format builds no wheels at all.
            default:
                break;
        }
        dateTimePicker.refreshWheels();
        dateTimePicker.vibrator = (Vibrator) pickerContext.getSystemService("vibrator");
        // The vibration effect is created only when haptics are both supported and enabled.
        if (FoldUtils.hapticSupported && FoldUtils.hapticEnabled) {
            dateTimePicker.vibrationEffect = VibrationEffect.createOneShot(2023913039L, -1);
        }
        dateTimePicker.post(new androidx.activity.m_2(13, dateTimePicker));
        dateTimePicker.postDelayed(new w0_2(19, dateTimePicker), 60L);
        dateTimePicker.getViewTreeObserver().addOnGlobalLayoutListener(dateTimePicker);
        this.picker.setOnDateChangeListener(this.dataChangeListener);
        AlertDialogHolder.AlertDialogBuilder dialogBuilder = this.builder;
        // The whole inflated layout, not just the picker, becomes the dialog's content view.
        dialogBuilder.params.view = inflate;
        AlertDialogHolder baseDialog = dialogBuilder.create();
        this.dialog = baseDialog;
        AlertController alertController = baseDialog.controller;
        View view = alertController.titleView;
        // Whether the controller already has a title view or a new one is inflated and stored on
        // it, the title text is forced onto one line with an end ellipsis, so long formatted dates
        // are cut rather than wrapped.
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.text_title);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            alertController.titleView = (LinearLayout) alertController.inflater.inflate(R.layout.os_prompt_dialog_title, alertController.parent, false);
            TextView textView2 = (TextView) alertController.titleView.findViewById(R.id.text_title);
            textView2.setSingleLine();
            textView2.setEllipsize(TextUtils.TruncateAt.END);
        }
        // First title, set now that dialog exists; calls made before create() did nothing.
        updateTitle();
        return this.dialog;
    }

    public OSDateTimePicker getDateTimePicker() {
        return this.picker;
    }

    /**
     * Has no effect before create(), while dialog is still null.
     */
    public void setDimAmount(float f) {
        AlertDialogHolder baseDialog = this.dialog;
        if (baseDialog != null) {
            baseDialog.setDimAmount(f);
        }
    }

    /**
     * Read only by later create() calls and updateTitle(); a picker already built keeps its
     * format.
     */
    public void setFormat(String str) {
        this.format = str;
    }

    /**
     * Formats calendar's instant with DateUtils flags 22 for yyyy-MM-dd, 1 for HH:mm, and 23 (22
     * plus that time bit 1) for every other format, including MM-dd HH:mm and MM-dd.
     */
    public final void updateTitle() {
        if (this.dialog != null) {
            this.dialog.setTitle(DateUtils.formatDateTime(this.context, this.calendar.getTimeInMillis(), "yyyy-MM-dd".equals(this.format) ? 22 : "HH:mm".equals(this.format) ? 1 : 23));
        }
    }

    /**
     * Fields 1, 2, 5, 11 and 12 are Calendar YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY and MINUTE;
     * seconds and milliseconds keep the clock values from getInstance().
     */
    public DateTimePickerDialog(FragmentActivity fragmentActivity, int i, int i2, int i3, int i4, int i5) {
        this.context = fragmentActivity;
        this.builder = new AlertDialogHolder.AlertDialogBuilder(fragmentActivity, true);
        Calendar calendar = Calendar.getInstance();
        this.calendar = calendar;
        calendar.set(1, i);
        this.calendar.set(2, i2);
        this.calendar.set(5, i3);
        this.calendar.set(11, i4);
        this.calendar.set(12, i5);
    }

    /**
     * Sets year, month and day only; the time of day stays at the moment of construction.
     */
    public DateTimePickerDialog(Context context, int i, int i2, int i3) {
        this.context = context;
        this.builder = new AlertDialogHolder.AlertDialogBuilder(context, true);
        Calendar calendar = Calendar.getInstance();
        this.calendar = calendar;
        calendar.set(1, i);
        this.calendar.set(2, i2);
        this.calendar.set(5, i3);
    }

    /**
     * Sets hour of day and minute only; the date stays today.
     */
    public DateTimePickerDialog(int i, int i2, Context context) {
        this.context = context;
        this.builder = new AlertDialogHolder.AlertDialogBuilder(context, true);
        Calendar calendar = Calendar.getInstance();
        this.calendar = calendar;
        calendar.set(11, i);
        this.calendar.set(12, i2);
    }
}
