/*
 * Serializable record of one time zone's id, country, optional city and index letter, with a fixed
 * serialVersionUID that keeps its serialized form stable.
 */
package com.transsion.calendar.timezone

import java.io.Serializable

data class TimeZoneItem(
    val id: String,
    val country: String,
    val city: String?,
    val letter: String,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -2633871396937814161
    }
}
