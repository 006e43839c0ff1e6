package util;

import android.content.Context;

import com.android.calendar.CalendarApplication;

import app.util2.AppHolder;

/** The application context, for code that has none at hand. */
public final class AppContext {
    private AppContext() {
    }

    public static Context get() {
        Context context = CalendarApplication.appContext;
        return context != null ? context : AppHolder.getContext();
    }
}
