/*
 * Widget list service for the AOD widget that takes all of its behaviour from
 * AppWidgetEventListServiceBase.
 */
package com.transsion.calendar.appwidget.aod;

import com.transsion.calendar.appwidget.base.AppWidgetEventListServiceBase;

public class AppWidgetEventListAodService extends AppWidgetEventListServiceBase {
}
