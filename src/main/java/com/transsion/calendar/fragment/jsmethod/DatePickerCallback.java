/*
 * Receives the picker's selected wheel indices, writes them into the DateTimeParams that
 * DateTimePickerHandler prefilled, and returns that same object to the page through the responder.
 */
package com.transsion.calendar.fragment.jsmethod;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.DateTimeSelectListener;
import app.jsbridge.JsBridge;
import app.jsbridge.JsResponder;

public final class DatePickerCallback implements DateTimeSelectListener {
    public final WebViewJsBridge.DateTimeParams params;
    public final JsBridge.ResponseCallback callback;

    public DatePickerCallback(WebViewJsBridge.DateTimeParams params, JsResponder callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void onDateTimeSelected(FragmentActivity activity, int formatType, int[] indices) {
        WebViewJsBridge.DateTimeParams values = this.params;
        // formatType 1, 2 and 3 match the handler's FORMAT_DATE, FORMAT_TIME and FORMAT_DATETIME;
        // any other value responds with the prefilled values untouched.
        if (formatType == 1) {
            values.year = indices[0];
            values.month = indices[1];
            values.day = indices[2];

        } else if (formatType == 2) {
            // Time indices are hour of day (0-23) and minute; date-time puts year, month and day
            // in front, so hour and minute sit at 3 and 4.
            values.hour = indices[0];
            values.minute = indices[1];

        } else if (formatType == 3) {
            values.year = indices[0];
            values.month = indices[1];
            values.day = indices[2];
            values.hour = indices[3];
            values.minute = indices[4];
        }
        // Fields the chosen format does not set stay null, so a date pick answers with hour and
        // minute null.
        this.callback.respond(values);
    }
}
