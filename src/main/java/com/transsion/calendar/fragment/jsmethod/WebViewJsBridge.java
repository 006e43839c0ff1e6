/*
 * Shows the page's native date-time picker and holds the state that the bridge's handlers share.
 * The constructor ties a DialogManager to the host fragment's lifecycle and wraps the JsBridge in
 * a JsMethodRegistry. DateTimePickerHandler reads the requested format and initial values,
 * prefills a DateTimeParams and shows a DateTimeDialogFragment, whose DatePickerCallback fills
 * that object in and answers the page. A DialogDismissCallback placed in the WebViewFragment's
 * callbacks lets the fragment close an open dialog, and DialogDismissListener removes it again
 * once the dialog closes.
 */
package com.transsion.calendar.fragment.jsmethod;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import app.calendar.CalendarDate;
import app.dialogs.DateTimeDialogFragment;
import app.dialogs.DateTimeDialogParams;
import app.jsbridge.JsBridge;
import app.jsbridge.JsMethodRegistry;
import app.jsbridge.JsResponder;
import app.util2.GsonUtils;
import java.util.Calendar;
import web.chrome.WebViewFragment;
import web.chrome.WebViewFragment;

// 这个 JSBridge 会把对话框管理注册到宿主的生命周期上
public final class WebViewJsBridge implements JsBridgeModule {
    // 原始的JSBridge分发器
    public final JsBridge jsDispatcher;
    // 对话框管理，观察宿主的生命周期
    public final DialogManager dialogManager;
    // JSBridge的宿主（提供生命周期）
    public final WebViewFragment host;

    /**
     * One manager per bridge, so TeamsHandler debounces against this bridge's single refreshTask.
     */
    public final CalendarEventManager eventManager = new CalendarEventManager();

    /**
     * The page's native methods by name; registering writes into the bridge's own table.
     */
    public final JsMethodRegistry registry;

    /**
     * 初始化并且注册生命周期
     *
     * @param bridge  Js监听器（接受Js的原生Bridge）
     * @param webView 承载网页的 Fragment
     */
    public WebViewJsBridge(JsBridge bridge, WebViewFragment webView) {
        // The observer is registered last, after every field is set, because addObserver can
        // dispatch lifecycle events to it at once when the host is already started.
        this.dialogManager = new DialogManager();
        this.host = webView;
        this.jsDispatcher = bridge;
        this.registry = new JsMethodRegistry(bridge);
        this.host.getLifecycle().addObserver(this.dialogManager);
    }

    /**
     * Boxed fields let values a format does not cover stay null; a "time" pick sends only hour and
     * minute.
     */
    public static final class DateTimeParams {
        Integer year, month, day;
        Integer hour, minute;
    }


    public static final class DeviceInfo {
        public String packageName;
        public String appVersionName;
        public long appVersionCode;
        public String osType;
        public boolean isRtl;
        public boolean isDarkMode;
        public String brand;
        public String manu;
        public String model;
        public String country;
        public String lang;
    }

    /**
     * Base for handlers that need the page's fragment; it is kept as a plain Fragment, so users
     * check for WebViewFragment before touching its callbacks.
     */
    public abstract static class FragmentHandler implements JsBridge.NativeMethodHandler {
        public final Fragment fragment;

        public FragmentHandler(WebViewFragment fragment) {
            this.fragment = fragment;
        }
    }


    // region DateTimePicker
    public static final class DateTimePickerHandler extends FragmentHandler {
        public DateTimePickerHandler(WebViewFragment fragment) {
            super(fragment);
        }

        /**
         * These must stay equal to the formatType values DatePickerCallback branches on.
         */
        private static final int FORMAT_DATE = 1;
        private static final int FORMAT_TIME = 2;
        private static final int FORMAT_DATETIME = 3;

        @Override
        public final void invoke(JsonObject param, final JsResponder responder) {
            Fragment fragment = this.fragment;
            // Without an activity no dialog can be shown, and the page gets no answer.
            if (fragment.getActivity() == null) {
                return;
            }

            // region prepare parameters
            CalendarDate today = new CalendarDate();

            // initial time settings
            int ySelect = GsonUtils.getInt(param, "year", today.getYear());
            int moSelect = GsonUtils.getInt(param, "month", today.getMonth());
            int dSelect = GsonUtils.getInt(param, "day", today.getDayOfMonth());
            // Date fields default to today's CalendarDate, and hour and minute default to the
            // current HOUR_OF_DAY (0-23) and MINUTE.
            Calendar now = Calendar.getInstance();
            int hSelect = GsonUtils.getInt(param, "hour", now.get(Calendar.HOUR_OF_DAY));
            int miSelect = GsonUtils.getInt(param, "minute", now.get(Calendar.MINUTE));

            // year range is read, but a fixed range is used below
            GsonUtils.getInteger(param, "maxYear", null);
            GsonUtils.getInteger(param, "minYear", null);

            // time format
            String timeFormat = GsonUtils.getStringOrDefault(param, "type", "date");
            int pickerType;
            String formatString;
            DateTimeParams values = new DateTimeParams();

            // "date", "time" and "date_time" choose the picker layout and display pattern, and
            // anything else, e.g. "datetime", falls back to date; only the fields the format shows
            // are prefilled.
            switch (timeFormat) {
                case "date":
                    pickerType = FORMAT_DATE;
                    formatString = "yyyy-MM-dd";

                    values.year = ySelect;
                    values.month = moSelect;
                    values.day = dSelect;
                    break;

                case "time":
                    pickerType = FORMAT_TIME;
                    formatString = "HH:mm";

                    values.hour = hSelect;
                    values.minute = miSelect;
                    break;

                case "date_time":
                    pickerType = FORMAT_DATETIME;
                    formatString = "yyyy-MM-dd HH:mm";

                    values.year = ySelect;
                    values.month = moSelect;
                    values.day = dSelect;
                    values.hour = hSelect;
                    values.minute = miSelect;
                    break;

                default:
                    // fallback
                    pickerType = FORMAT_DATE;
                    formatString = "yyyy-MM-dd";

                    values.year = ySelect;
                    values.month = moSelect;
                    values.day = dSelect;
                    break;
            }
            // endregion

            // compose parameters and show
            PickerCallbackHolder pickerCallback = new PickerCallbackHolder(responder);
            // values is shared with this callback, which overwrites the picked fields in place and
            // sends that same object.
            DatePickerCallback valueCallback = new DatePickerCallback(values, responder);
            // Years are fixed to 1970-2036; an initial year outside that range is still passed on
            // unchanged.
            DateTimeDialogParams dialogParams = new DateTimeDialogParams(
                    pickerType,
                    ySelect,
                    moSelect,
                    dSelect,
                    hSelect,
                    miSelect,
                    1970,
                    2036,
                    formatString,
                    true,
                    null,
                    2131952371,
                    null,
                    null,
                    2131952370,
                    null,
                    valueCallback,
                    pickerCallback
            );

            DateTimeDialogFragment dialog = new DateTimeDialogFragment();
            DialogDismissCallback fragmentDestroyCallback = new DialogDismissCallback(dialog);
            // Registering lets the fragment close the dialog on release; the dismiss listener set
            // next removes the entry again when the dialog closes.
            if (fragment instanceof WebViewFragment) {
                ((WebViewFragment) fragment).callbacks.add(fragmentDestroyCallback);
            }
            dialogParams.dismissListener = new DialogDismissListener(this, fragmentDestroyCallback);

            // Params are attached before show commits the fragment transaction, so they are in
            // place when the dialog builds its view.
            dialog.params = dialogParams;
            dialog.show(fragment.getChildFragmentManager(), "dateTimeDialogWebView");
        }
    }

    // endregion
}
