/*
 * An app widget event-list service that adds nothing to its base class and inherits all of its
 * behaviour.
 */
package com.transsion.calendar.appwidget.ios;

import com.transsion.calendar.appwidget.base.AppWidgetEventListServiceBase;

public class IosAppWidgetEventListService extends AppWidgetEventListServiceBase {
}
