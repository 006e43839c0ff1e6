/*
 * A checked exception that carries only a caller-supplied message and no cause.
 */
package com.transsion.calendar.common.calendarcommon2;

public class DateException extends Exception {
    public DateException(String message) {
        super(message);
    }
}
