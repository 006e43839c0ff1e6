package singleton;

import android.app.Application;

import app.util2.AppHolder;

/**
 * Process-wide holder of the application and of the ViewModelProvider that keeps the shared
 * CalendarViewModel; CalendarViewModel.getInstance() creates both on first use.
 */
public final class CalendarSingleton {
    public static CalendarSingleton instance;

    public final Application application;
    public Object viewModelProvider;

    public CalendarSingleton(int kind) {
        this.application = AppHolder.getApplication();
    }
}
