/*
 * Exposes one boxed flag constant, set to false.
 */
package com.transsion.calendar;

public final class CalendarFlags {
    public static final Boolean DISABLED = Boolean.FALSE;
}
