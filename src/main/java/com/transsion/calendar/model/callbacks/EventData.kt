/*
 * List row holding one event's display info; data-class equality compares it.
 */
package com.transsion.calendar.model.callbacks

data class EventData(val displayInfo: EventDisplayInfo) : ListItem
