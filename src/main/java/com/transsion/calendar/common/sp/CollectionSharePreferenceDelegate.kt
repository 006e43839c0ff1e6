package com.transsion.calendar.common.sp

import app.prefs.PreferenceStore
import kotlin.reflect.KProperty

/**
 * A collection kept as a string set under [key] (the property's name when null); each stored
 * string is turned back into an element by [transform]. An absent key reads [defaultValue].
 */
open class CollectionSharePreferenceDelegate<C : Collection<T>, T>(
    private val key: String?,
    private val defaultValue: C,
    private val transform: (String) -> T
) {
    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: PreferenceStore, property: KProperty<*>): C {
        val stored = thisRef.prefs.getStringSet(key ?: property.name, null) ?: return defaultValue
        val values = stored.map(transform)
        return (if (defaultValue is Set<*>) values.toSet() else values) as C
    }

    operator fun setValue(thisRef: PreferenceStore, property: KProperty<*>, value: C) {
        thisRef.prefs.edit().putStringSet(key ?: property.name, value.map { it.toString() }.toSet()).apply()
    }
}
