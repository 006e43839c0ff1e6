/*
 * List row that wraps one time-zone item shown as a selectable entry.
 */
package com.transsion.calendar.timezone

class ItemInfo(val timezoneInfo: TimeZoneItem) : ListRow
