/*
 * Wraps the page's responder as the DateTimeDialogCallback that DateTimePickerHandler passes to
 * the dialog next to DatePickerCallback.
 */
package com.transsion.calendar.fragment.jsmethod;

import dialogs.DateTimeDialogCallback;
import app.jsbridge.JsBridge;
import app.jsbridge.JsResponder;

public final class PickerCallbackHolder implements DateTimeDialogCallback {
    public final JsBridge.ResponseCallback callback;

    public PickerCallbackHolder(JsResponder callback) {
        this.callback = callback;
    }
}
