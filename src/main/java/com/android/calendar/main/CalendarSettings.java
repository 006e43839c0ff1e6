/*
 * Keeps the calendar's display settings in one shared object, backed by the
 * "com.android.calendar_preferences" file and published through LiveData fields that views
 * observe. init opens that file once and loads week numbers, weather, calendar type, the Muslim
 * flag and the week start. getPreferences calls init with the application context when the file is
 * not open yet, so the first getter to run can trigger the whole load. The setters save to the
 * preferences and publish in the same call. Each publish uses setValue on the main thread and
 * postValue elsewhere, and a posted value is not visible through getValue until the main looper
 * runs it.
 */
package com.android.calendar.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.icu.util.Calendar;
import android.os.Looper;
import android.text.TextUtils;

import analytics.Analytics;
import app.calendar.local.CalendarConfigLoader;
import androidx.lifecycle.MutableLiveData;
import app.util2.LogUtils;
import app.util2.NumberRegex;
import com.android.calendar.CalendarApplication;
import com.transsion.calendar.local.LocalCalendarType;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public final class CalendarSettings {
    /**
     * Created by getInstance on first use.
     */
    public static CalendarSettings instance;
    /**
     * Static and null until init runs; this null check is what lets init do its work only once per
     * process.
     */
    public static SharedPreferences preferences;
    /**
     * Resolved first day of the week as a Calendar day number; stays null until resetWeekStart or
     * getFirstDayOfWeek2 fills it.
     */
    public final MutableLiveData<Integer> weekStart = new MutableLiveData();
    public final MutableLiveData<Integer> weekStartDefault = new MutableLiveData<>(0);
    public final MutableLiveData<Boolean> showWeekNumbers = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showWeather = new MutableLiveData<>();
    public final MutableLiveData<String> homeTimeZone = new MutableLiveData<>();
    /**
     * Mirrors "preferences_home_tz_enabled" (refreshed by loadHomeTzEnabled); while false,
     * getHomeTimeZone follows the device zone.
     */
    public final AtomicBoolean homeTzEnabled = new AtomicBoolean(false);
    /**
     * init skips its early home-zone load while this is true.
     */
    public final AtomicBoolean homeTzChecked = new AtomicBoolean();
    /**
     * Null until getShowMuslim builds it, so read it through that getter.
     */
    public MutableLiveData<Boolean> showMuslim;
    /**
     * Filled by init from the config loader's calendar type.
     */
    public final MutableLiveData<LocalCalendarType> localCalendarType;


    /**
     * Only localCalendarType is assigned here; the other fields come from their initializers, and
     * showMuslim stays null.
     */
    public CalendarSettings() {
        Integer num = 0;
        new MutableLiveData(num);
        MutableLiveData<LocalCalendarType> mutableSignal = new MutableLiveData<>();
        // MutableLiveData notifies observers on every setValue, equal values included.
        this.localCalendarType = mutableSignal;
    }

    public static CalendarSettings getInstance() {
        if (instance == null) {
            instance = new CalendarSettings();
        }
        return instance;
    }

    /**
     * LiveData.setValue throws off the main thread, so every publish here checks this first and
     * falls back to postValue.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * With the home zone disabled, the device zone is returned and published whenever it differs
     * from the signal. In every other case an empty signal is filled from "preferences_home_tz",
     * falling back to the device zone. On the main thread the value is set at once (posted from
     * other threads), so the calendar has its first zone before it shows a day a time link asks for.
     */
    public final String getHomeTimeZone() {
        MutableLiveData<String> mutableSignal = this.homeTimeZone;
        if (!this.homeTzEnabled.get()) {
            // ICU default zone ID of the device, for example "Asia/Tokyo".
            String id = Calendar.getInstance().getTimeZone().getID();
            // Device "Asia/Tokyo" with the signal already "Asia/Tokyo" counts as the same, so the
            // code falls through and returns the cached value without publishing.
            boolean isSame = (mutableSignal.getValue() != null && TextUtils.equals(id, mutableSignal.getValue())) || false;
            if (!isSame) {
                if (isMainThread()) {
                    mutableSignal.setValue(id);
                } else {
                    mutableSignal.postValue(id);
                }
                return id;
            }
        }
        // The stored preference is read only while the signal is null or empty; after that, later
        // preference changes are not seen here until setHomeTimeZone publishes.
        if (TextUtils.isEmpty(mutableSignal.getValue())) {
            SharedPreferences preferences = getPreferences();
            String string = preferences.getString("preferences_home_tz", "");
            if (TextUtils.isEmpty(string)) {
                string = Calendar.getInstance().getTimeZone().getID();
            }
            if (isMainThread()) {
                mutableSignal.setValue(string);
            } else {
                mutableSignal.postValue(string);
            }
            // Returns the local string, because a value posted from a background thread is not yet
            // visible through getValue.
            return string;
        }
        return mutableSignal.getValue();
    }

    /**
     * Returns the cached week start if there is one; otherwise it resolves the value once and
     * caches it. A stored "2" gives 2 (Calendar.MONDAY), and a stored "-1" or missing key gives
     * the locale's first day.
     */
    public final int getFirstDayOfWeek2() {
        int i;
        MutableLiveData<Integer> mutableSignal = this.weekStart;
        if (mutableSignal.getValue() == null) {
            int setting = readWeekStartSetting();
            if (setting == -1) {
                setting = Calendar.getInstance().getFirstDayOfWeek();
            }
            i = setting;
            LogUtils.debugWithTag("Test", "getFirstDayOfWeek value,weekStart:" + i);
            if (isMainThread()) {
                mutableSignal.setValue(i);
            } else {
                mutableSignal.postValue(i);
            }
        } else {
            i = mutableSignal.getValue().intValue();
        }
        return i;
    }

    /**
     * The setting is stored as a string; a missing key reads as "-1" and text that does not parse
     * also gives -1, so callers treat both as "follow the locale".
     */
    public final int readWeekStartSetting() {
        SharedPreferences preferences = getPreferences();
        String string = preferences.getString("setting_WEEK_START_DAY_value", String.valueOf(-1));
        Pattern pattern = NumberRegex.pattern;
        try {
            return Integer.parseInt(string);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The first call runs the full init with the application context, including every LiveData
     * update it makes.
     */
    public final SharedPreferences getPreferences() {
        if (preferences == null) {
            init(CalendarApplication.instance.getApplicationContext());
        }
        return preferences;
    }

    /**
     * Builds the LiveData once from the stored flag (default false); later calls return the same
     * object even if the preference changes.
     */
    public final MutableLiveData<Boolean> getShowMuslim() {
        if (this.showMuslim == null) {
            boolean z = getPreferences().getBoolean("preferences_show_muslim", false);
            this.showMuslim = new MutableLiveData<>(Boolean.valueOf(z));
        }
        return this.showMuslim;
    }

    /**
     * Does nothing once the static preferences field is set.
     */
    public final void init(Context context) {
        context.getApplicationContext();
        if (preferences == null) {
            // Assigned before the steps below, since each of them calls getPreferences, which
            // would otherwise start init again.
            preferences = context.getApplicationContext().getSharedPreferences("com.android.calendar_preferences", 0);
            this.homeTzEnabled.set(loadHomeTzEnabled());
            synchronized (this) {
                // Locks on this instance. The home zone is loaded here only when Analytics reports
                // the permissions held, no check is already recorded, and the home zone is
                // enabled.
                if (Analytics.getInstance().hasPermissions() && !this.homeTzChecked.get() && loadHomeTzEnabled()) {
                    getHomeTimeZone();
                }
            }
            // Defaults: week numbers off, weather on.
            boolean weekNum = getPreferences().getBoolean("preferences_show_week_num", false);
            boolean weather = getPreferences().getBoolean("preferences_show_weather", true);
            if (isMainThread()) {
                this.showWeekNumbers.setValue(weekNum);
                this.showWeather.setValue(weather);
            } else {
                this.showWeekNumbers.postValue(weekNum);
                this.showWeather.postValue(weather);
            }
            CalendarConfigLoader configLoader = CalendarConfigLoader.InstanceHolder.INSTANCE;
            LocalCalendarType localCalendarType = configLoader.settings.calendarType;
            if (isMainThread()) {
                this.localCalendarType.setValue(localCalendarType);
            } else {
                this.localCalendarType.postValue(localCalendarType);
            }
            // Called only so that the showMuslim LiveData exists once init returns.
            getShowMuslim();
            // Publishes the week start even if one is already cached.
            resetWeekStart();
        }
    }

    /**
     * Unlike getFirstDayOfWeek2, this re-reads the setting each time and republishes it, so a
     * changed preference or locale takes effect.
     */
    public final void resetWeekStart() {
        int setting = readWeekStartSetting();
        MutableLiveData<Integer> mutableSignal = this.weekStart;
        if (setting == -1) {
            setting = Calendar.getInstance().getFirstDayOfWeek();
        }
        if (isMainThread()) {
            mutableSignal.setValue(setting);
        } else {
            mutableSignal.postValue(setting);
        }
    }

    /**
     * Stores the chosen week start (-1 follows the locale) and publishes it at once.
     */
    public final void setWeekStartSetting(int value) {
        getPreferences().edit().putString("setting_WEEK_START_DAY_value", String.valueOf(value)).apply();
        // -1 is saved as "-1" but publishes the locale's first day; 2 is saved as "2" and
        // publishes 2.
        int day = value == -1 ? Calendar.getInstance().getFirstDayOfWeek() : value;
        if (isMainThread()) {
            weekStart.setValue(day);
        } else {
            weekStart.postValue(day);
        }
    }

    /**
     * Default false; also updates homeTzEnabled as a side effect.
     */
    public final boolean loadHomeTzEnabled() {
        boolean z = getPreferences().getBoolean("preferences_home_tz_enabled", false);
        this.homeTzEnabled.set(z);
        return z;
    }

    /**
     * With the signal at "UTC", calling this with "UTC" neither publishes nor saves. With a null
     * signal, it does both. It does not change homeTzEnabled.
     */
    public final void setHomeTimeZone(String timeZoneId) {
        MutableLiveData<String> mutableSignal = this.homeTimeZone;
        boolean isSame = (mutableSignal.getValue() != null && TextUtils.equals(timeZoneId, mutableSignal.getValue())) || false;
        if (!isSame) {
            if (isMainThread()) {
                mutableSignal.setValue(timeZoneId);
            } else {
                mutableSignal.postValue(timeZoneId);
            }
            getPreferences().edit().putString("preferences_home_tz", timeZoneId).apply();
        }
    }

    /**
     * Has no equality check, so observers are notified on every call and the preference is
     * rewritten each time.
     */
    public final void setShowWeather(boolean z) {
        boolean onMainThread = isMainThread();
        MutableLiveData<Boolean> mutableSignal = this.showWeather;
        if (onMainThread) {
            mutableSignal.setValue(z);
        } else {
            mutableSignal.postValue(z);
        }
        getPreferences().edit().putBoolean("preferences_show_weather", z).apply();
    }
}
