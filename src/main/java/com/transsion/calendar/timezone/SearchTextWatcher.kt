/*
 * Filters the city list on every edit of the search field.
 */
package com.transsion.calendar.timezone

import android.text.Editable
import android.text.TextWatcher
import java.util.Locale

class SearchTextWatcher(private val activity: TimeZoneSelectActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val indexMap = activity.cityGroups
        // Nothing is filtered until the activity has city groups loaded.
        if (indexMap.isNullOrEmpty()) return

        // The query is trimmed and upper-cased in the default locale, e.g. " par " becomes "PAR";
        // null text becomes empty.
        val newText = s?.toString()?.trim()?.uppercase(Locale.getDefault()) ?: ""
        activity.filterCities(newText, isKeyboardHidden = true)
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
