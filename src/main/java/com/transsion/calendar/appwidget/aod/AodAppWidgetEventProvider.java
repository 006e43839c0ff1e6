/*
 * Concrete widget provider that takes all of its behaviour from
 * CalendarAppWidgetEventBaseProvider.
 */
package com.transsion.calendar.appwidget.aod;

import com.transsion.calendar.appwidget.base.CalendarAppWidgetEventBaseProvider;

public class AodAppWidgetEventProvider extends CalendarAppWidgetEventBaseProvider {
}
