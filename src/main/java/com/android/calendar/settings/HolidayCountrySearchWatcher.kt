/*
 * Filters the holiday country list while the user types, passing a trimmed, upper-cased query to
 * the activity.
 */
package com.android.calendar.settings

import android.text.Editable
import android.text.TextWatcher

class HolidayCountrySearchWatcher(
    private val activity: HolidayCountryListActivity
 ) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Until country groups are loaded there is nothing to filter.
        if (activity.countryGroups.isEmpty()) {
            return
        }
        // Null text becomes an empty query; "  fr " becomes "FR".
        val query = s?.toString()?.trim()?.uppercase() ?: ""
        activity.filterCountries(query, true)
    }

    override fun afterTextChanged(s: Editable?) {
        // no-op
    }
 }
