/*
 * The collection preference delegate fixed to List, with a string-to-element transform.
 */
package app.prefs

import com.transsion.calendar.common.sp.CollectionSharePreferenceDelegate

class ListPreferenceDelegate<T>(key: String?, defaultValue: List<T>, transform: (String) -> T) :
    CollectionSharePreferenceDelegate<List<T>, T>(key, defaultValue, transform)
