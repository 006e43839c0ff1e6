package com.android.calendar;

import android.app.Application;
import android.content.Context;
import android.os.HandlerThread;
import android.util.Log;

import androidx.activity.h_2;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.work.Configuration;

import app.appcontext.AppContextHolder;
import app.calendar.events2.EventSubscriberIndex;
import app.calendar2.ContentWorkHandler;

import app.util2.AppHolder;
import app.util2.ResourceHelper;
import app.util2.ThreadUtils;

import com.android.calendar.main.CalendarSettings;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The application: keeps itself and its context for the code that has no context at hand, counts
 * the started activities (activityTracker) and owns the store of the app-wide view models
 * (CalendarViewModel). The start-up work (accounts, PalmID, weather, analytics) runs off the main
 * thread (h_2 kind 6).
 */
public class CalendarApplication extends Application implements ViewModelStoreOwner, Configuration.Provider {
    public static CalendarApplication instance;
    public static Context appContext;

    public final ActivityTracker activityTracker = new ActivityTracker();
    private final ViewModelStore viewModelStore = new ViewModelStore();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        AppHolder.application = this;
        AppContextHolder.init(this);
        // The helper reads theme attributes (list dividers, colours) through this context, and an
        // application context does not take the manifest's theme by itself.
        setTheme(R.style.Theme_Calendar_Base);
        ResourceHelper.getInstance().context = this;
        ResourceHelper.getInstance().resources = getResources();
        registerActivityLifecycleCallbacks(activityTracker);
        installEventBusIndex();
        startContentWorker();
        CalendarSettings.getInstance().init(this);
        final h_2 startUp = new h_2(6, this);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Start-up work that fails (a missing vendor service) is logged, not fatal.
                try {
                    startUp.run();
                } catch (RuntimeException e) {
                    Log.e("CalendarApplication", "start-up work failed", e);
                }
            }
        });
    }

    /** The default EventBus finds the app's subscribers through the generated index. */
    private static void installEventBusIndex() {
        try {
            EventBus.builder().addIndex(new EventSubscriberIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // the default bus exists already (a second application instance under test)
        }
    }

    /**
     * The shared ContentWorkHandler answers on the main thread (it is created here, on first use)
     * and runs its provider work on its own thread.
     */
    @SuppressWarnings("unchecked")
    private void startContentWorker() {
        ContentWorkHandler handler = ContentWorkHandler.instance;
        if (handler.workerHandler != null) {
            return;
        }
        HandlerThread thread = new HandlerThread("ContentWorkHandler");
        thread.start();
        ContentWorkHandler.workerLooper = thread.getLooper();
        handler.resolverRef = new WeakReference<>(getContentResolver());
        handler.workerHandler = handler.new QueryWorkerHandler(ContentWorkHandler.workerLooper);
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager starts on first use with its defaults (the workers are enqueued across the app).
        return new Configuration.Builder().build();
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }
}
