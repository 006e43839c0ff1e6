/*
 * Fills the weekday header labels for a given first day of the week. Names come from
 * WeekNameCache. One shared text size is fitted by TextSizeFitter to a seventh of the screen width
 * less the calendar's start and end padding. Weekend colouring is decided by an ICU Calendar built
 * for the first available locale whose country matches the country code, falling back to the
 * default language.
 */
package com.android.calendar.main.widget;

import android.content.Context;
import android.icu.util.Calendar;
import android.util.AttributeSet;
import android.widget.TextView;

import com.transsion.calendar.widgets.calendarview.WeekBar;

import app.util2.CountryCodeUtils;
import app.util2.TextSizeFitter;

import java.util.Locale;

import weeknames.WeekNameCache;

public class CustomWeekBar extends WeekBar {

    /**
     * Rebuilt on every updateWeekLabels call, and its uniform text size is applied to each label.
     */
    public TextSizeFitter labelAdapter;

    public CustomWeekBar(Context context) {
        super(context);
    }

    public CustomWeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void updateWeekLabels(int weekStart) {
        WeekNameCache instance = WeekNameCache.INSTANCE;
        String[] weekNames = instance.getWeekNames(true);
        instance.reset();
        String[] weekDescriptions = instance.weekDescriptions;
        // For example, a 1080px width with 40px padding on each side gives 1000 / 7 = 142px per
        // column.
        int cellWidth = (getContext().getResources().getDisplayMetrics().widthPixels -
                delegate.calendarPaddingStart -
                delegate.calendarPaddingEnd) / 7;
        Context context = getContext();
        // 14sp converted to pixels and rounded, so scaledDensity 3 gives 42.5, which becomes 42.
        float padding = (int) (14F * getContext().getResources().getDisplayMetrics().scaledDensity + .5F);
        labelAdapter = new TextSizeFitter(
                padding,
                cellWidth,
                context
        );
        labelAdapter.fitTextSizes(weekNames);

        String languageTag;

        String simCountryCode = CountryCodeUtils.getCountryCode();
        languageTag = Locale.getDefault().getLanguage();
        // A null or empty country code keeps the default language. Otherwise, the first available
        // locale with that country wins.
        if (simCountryCode != null && !simCountryCode.isEmpty()) {
            for (Locale locale : Locale.getAvailableLocales()) {
                if (locale.getCountry().equals(simCountryCode)) {
                    languageTag = locale.toLanguageTag();
                    break;
                }
            }
        }

        Calendar calendar = Calendar.getInstance(Locale.forLanguageTag(languageTag));
        for (int i = 0; i < this.getChildCount(); i++) {
            // The ICU Calendar numbers Sunday as 1. With weekStart 2, column 0 gets dayOfWeek 2,
            // and column 6 wraps to (1 + 6) % 7 = 0, which gives dayOfWeek 1.
            int dayIndex = (weekStart - 1 + i) % 7;
            int dayOfWeek = dayIndex + 1;

            // Move the calendar onto this column's day of week.
            int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            if (currentDayOfWeek != dayOfWeek) {
                // Moves within the current week by the difference. For example, from day 5 to day
                // 2 adds −3, so later columns start from the day just set.
                calendar.add(Calendar.DAY_OF_WEEK, dayOfWeek - currentDayOfWeek);
            }
            TextView textView = (TextView) getChildAt(i);
            textView.setTextSize(labelAdapter.uniformTextSize);
            // The weekend test follows the chosen locale, so it can differ from the default
            // locale's weekend.
            if (calendar.isWeekend()) {
                textView.setTextColor(delegate.weekendTextColor);
            } else {
                textView.setTextColor(delegate.weekTextColor);
            }
            // The label and its content description both use dayIndex, so each name and its spoken
            // form stay in the same column.
            textView.setText(weekNames[dayIndex]);
            textView.setContentDescription(weekDescriptions[dayIndex]);
        }
    }
}
