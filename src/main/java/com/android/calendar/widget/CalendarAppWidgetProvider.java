/*
 * Re-exposes the base event widget provider under this package's name, adding nothing.
 */
package com.android.calendar.widget;

import com.transsion.calendar.appwidget.base.CalendarAppWidgetEventBaseProvider;

public class CalendarAppWidgetProvider extends CalendarAppWidgetEventBaseProvider {
}
