/*
 * An app widget provider that inherits all of its behaviour from its base class unchanged.
 */
package com.transsion.calendar.appwidget.ios;

import com.transsion.calendar.appwidget.base.CalendarAppWidgetEventBaseProvider;

public class IosCalendarAppWidgetProvider extends CalendarAppWidgetEventBaseProvider {
}
