/*
 * Adapts a two-argument lambda to Comparator, returning its result unchanged.
 */
package com.android.calendar.settings

import java.util.Comparator

class LambdaComparator(val function: (Any?, Any?) -> Int) : Comparator<Any?> {
    override fun compare(obj: Any?, obj2: Any?): Int {
        return this.function(obj, obj2)
    }
}
