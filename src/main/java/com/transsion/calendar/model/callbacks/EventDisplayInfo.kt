package com.transsion.calendar.model.callbacks

/**
 * displayTime is shown as given. A null value leaves the time view empty.
 */
data class EventDisplayInfo(val event: EventItem, val displayTime: String?)
