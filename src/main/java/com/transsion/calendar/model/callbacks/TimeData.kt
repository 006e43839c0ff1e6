/*
 * Immutable list item pairing a date string with a day difference.
 */
package com.transsion.calendar.model.callbacks

data class TimeData(val date: String, val diffDay: Int) : ListItem
