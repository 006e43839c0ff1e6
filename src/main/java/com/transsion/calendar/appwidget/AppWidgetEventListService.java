/*
 * Concrete widget list service that takes all of its behaviour from AppWidgetEventListServiceBase.
 */
package com.transsion.calendar.appwidget;

import com.transsion.calendar.appwidget.base.AppWidgetEventListServiceBase;

public class AppWidgetEventListService extends AppWidgetEventListServiceBase {
}
