// Stand-in for the vendor widget library's OSDateTimePicker: year/month/day/hour/minute wheels, built in code, editing one Calendar.
package com.transsion.widgetslib.widget.timepicker;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.transsion.widgetslib.widget.timepicker.wheel.WheelView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class OSDateTimePicker extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface OnDateChangeListener {
        /** month is 0-based, as in Calendar. */
        void onDateTimeChanged(Calendar calendar, int year, int month, int day, int hour, int minute);
    }

    public final Context context;
    public Calendar calendar = Calendar.getInstance();
    public String format = "yyyy-MM-dd HH:mm";
    /** Year range of the year wheel. */
    public int minValue = 1900;
    public int maxValue = 2100;
    public List<String> monthList;
    public WheelView monthDayWheel;
    public WheelView.c_2 monthDayChangedListener;
    public Vibrator vibrator;
    public VibrationEffect vibrationEffect;
    private final LinearLayout wheelRow;
    private WheelView<Integer> yearWheel;
    private WheelView<Integer> monthWheel;
    private WheelView<Integer> dayWheel;
    private WheelView<Integer> hourWheel;
    private WheelView<Integer> minuteWheel;
    private OnDateChangeListener dateChangeListener;

    public OSDateTimePicker(Context context) { this(context, null); }
    public OSDateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(wheelRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.dateChangeListener = listener;
    }

    private WheelView<Integer> addWheel(int from, int to, int selected, boolean cyclic, int field) {
        WheelView<Integer> wheel = new WheelView<>(context);
        List<Integer> values = new ArrayList<>();
        for (int v = from; v <= to; v++) values.add(v);
        wheel.setData(values);
        wheel.setCyclic(cyclic);
        wheel.setVisibleItems(5);
        wheel.setSelectedItemPosition(selected - from);
        wheel.setOnWheelChangedListener(new WheelView.c_2() {
            @Override
            public void a() {
            }

            @Override
            public void b(int oldPosition, int newPosition) {
                calendar.set(field, values.get(newPosition));
                if (field == Calendar.YEAR || field == Calendar.MONTH) refreshWheels();
                if (vibrator != null && vibrationEffect != null) vibrator.vibrate(vibrationEffect);
                notifyChanged();
            }

            @Override
            public void c() {
            }

            @Override
            public void d() {
            }
        });
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void notifyChanged() {
        if (dateChangeListener != null) {
            dateChangeListener.onDateTimeChanged(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        }
    }

    public void initYearWheel() {
        int year = calendar.get(Calendar.YEAR);
        yearWheel = addWheel(minValue, maxValue, Math.max(minValue, Math.min(maxValue, year)), false, Calendar.YEAR);
    }

    public void initMonthWheel() {
        monthWheel = addWheel(0, 11, calendar.get(Calendar.MONTH), true, Calendar.MONTH);
        // Shown by name, as a phone's date picker does; the wheel's values stay Calendar's 0-based months.
        initMonthList();
        monthWheel.setMonthList(monthList);
    }

    public void initDayWheel() {
        dayWheel = addWheel(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH), true, Calendar.DAY_OF_MONTH);
    }

    public void initHourWheel() {
        hourWheel = addWheel(0, 23, calendar.get(Calendar.HOUR_OF_DAY), true, Calendar.HOUR_OF_DAY);
    }

    public void initMinuteWheel() {
        minuteWheel = addWheel(0, 59, calendar.get(Calendar.MINUTE), true, Calendar.MINUTE);
    }

    /** The short month names of the default locale. */
    public void initMonthList() {
        monthList = new ArrayList<>(Arrays.asList(new DateFormatSymbols().getShortMonths()).subList(0, 12));
    }

    /** Brings the wheels in line with the calendar (the day wheel's length follows the month). */
    public void refreshWheels() {
        if (dayWheel != null) {
            List<Integer> days = new ArrayList<>();
            for (int d = 1; d <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); d++) days.add(d);
            dayWheel.setData(days);
            dayWheel.setSelectedItemPosition(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        }
        if (yearWheel != null) yearWheel.setSelectedItemPosition(calendar.get(Calendar.YEAR) - minValue);
        if (monthWheel != null) monthWheel.setSelectedItemPosition(calendar.get(Calendar.MONTH));
        if (hourWheel != null) hourWheel.setSelectedItemPosition(calendar.get(Calendar.HOUR_OF_DAY));
        if (minuteWheel != null) minuteWheel.setSelectedItemPosition(calendar.get(Calendar.MINUTE));
        if (monthDayWheel != null) monthDayWheel.setSelectedItemPosition(calendar.get(Calendar.DAY_OF_YEAR) - 1);
    }

    @Override
    public void onGlobalLayout() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        refreshWheels();
    }
}
