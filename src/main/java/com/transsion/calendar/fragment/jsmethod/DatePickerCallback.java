package com.transsion.calendar.fragment.jsmethod;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.DateTimeSelectListener;
import app.jsbridge.JsBridge;
import app.jsbridge.JsResponder;

/**
 * Copies the picker's selection into the request's values object and sends that object to the
 * page.
 */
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
        // formatType follows the picker type: 1 date, 2 time, 3 date-time; any other value sends
        // the values unchanged.
        if (formatType == 1) {
            values.year = indices[0];
            values.month = indices[1];
            values.day = indices[2];

        } else if (formatType == 2) {
            // Time indices are hour, minute, period; date-time puts year, month and day in front,
            // so hour, minute and period sit at 3, 4 and 5.
            int hourOfDay = indices[0];
            int period = indices[2];

            // Only the two 12 cases are remapped, so for example hour 7 with period 1 stays 7.
            if (hourOfDay == 0 && period == 0) {
                // hour 0 with period 0 -> 12
                hourOfDay = 12;
            } else if (hourOfDay == 12 && period == 1) {
                // hour 12 with period 1 -> 0
                hourOfDay = 0;
            }

            values.hour = hourOfDay;
            values.minute = indices[1];

        } else if (formatType == 3) {
            int hourOfDay = indices[3];
            int period = indices[5];

            if (hourOfDay == 0 && period == 0) {
                // hour 0 with period 0 -> 12
                hourOfDay = 12;
            } else if (hourOfDay == 12 && period == 1) {
                // hour 12 with period 1 -> 0
                hourOfDay = 0;
            }

            values.year = indices[0];
            values.month = indices[1];
            values.day = indices[2];
            values.hour = hourOfDay;
            values.minute = indices[4];
        }
        // The same object is changed and sent each time, so every reply carries the latest
        // selection.
        this.callback.respond(values);
    }
}
