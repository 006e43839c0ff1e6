/*
 * Adapts a two-argument function into a Comparator. The function's result must be a Number, and
 * its int value is the comparison result; any other result type throws ClassCastException.
 */
package com.transsion.calendar.timezone;

import functions.PairFunction;

import java.util.Comparator;

public final class FunctionComparator implements Comparator {
    public final PairFunction function;

    public FunctionComparator(PairFunction function) {
        this.function = function;
    }

    @Override
    public final int compare(Object a, Object b) {
        return ((Number) function.invoke(a, b)).intValue();
    }
}
