/*
 * Builds the calendar settings page, with rows for account, week numbers, week start, home time
 * zone, weather, holiday sources, calendar system, Ramadan offset, fans group and app version.
 * initViews binds the rows and reads stored values from CalendarSettings. onClick opens dialogs or
 * other screens, and onCheckedChanged writes each switch back to shared preferences and, for week
 * numbers and the home zone, to CalendarSettings' LiveData or field. Holiday subtitles and the
 * fans row are filled once in onFirstLoad and then kept current by HolidayCatalog and
 * CalendarViewModel observers. Row clicks pass through runAfterDebounce, whose shared ResetTask
 * lets one row's action win per 500 ms window.
 */
package com.android.calendar.settings;

import com.android.calendar.R;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import search.anim.SearchAnimManager;
import app.calendar.callbacks.BaseFragment;
import base.SettingsBaseFragment;
import compat.ColorCompat;
import common.ApiLevelChecker;
import contract.PermissionContract;
import contract.StartForResultContract;
import dialogs.AlertDialogHolder;
import app.calendar.dispatch.AppUtils;
import ui.display.DisplayUtils;
import holiday.HolidayCatalog;
import listener.WeatherChangeListener;
import app.widgets.listitem.OsListItemViewKt;
import app.calendar2.ContentWorkHandler;
import app.calendar2.EventListManager;
import app.calendar.local.CalendarConfigLoader;
import analytics.Analytics;
import app.prefs.PreferenceUtil;
import androidx.lifecycle.MutableLiveData;
import app.math.EventTracker;
import timezone.TimeZoneHelper;
import app.tracking.Tracker;
import app.util2.AppHolder;
import app.util2.ClickUtils;
import app.util2.CollectionUtils;
import app.util2.ResourceHelper;
import app.util2.StringUtils;
import app.util2.ThreadUtils;

import com.android.calendar.main.CalendarSettings;
import com.android.calendar.main.CalendarViewModel;
import com.transsion.calendar.common.presenter.AppPackagePresenter;
import com.transsion.calendar.common.track.TrackEvent;
import com.transsion.calendar.core.bean.FansConfig;
import com.transsion.calendar.events.bean.EventInfo;
import com.transsion.calendar.local.LocalCalendarType;
import com.transsion.calendar.timezone.TimeZoneItem;
import com.transsion.calendar.timezone.TimeZoneSelectActivity;
import com.transsion.calendar.widgets.FansItem;
import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.widgetslistitemlayout.OSListItemView;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

public class CalendarSettingFragment extends SettingsBaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, WeatherChangeListener {
    public AppPackagePresenter presenter;
    public OSListItemView accountItem;
    public OSListItemView weekNumItem;
    public OSListItemView weekStartItem;
    public OSListItemView timezoneItem;
    public OSListItemView homeTimezoneItem;
    public OSListItemView eventSourcesItem;
    public OSListItemView religionItem;
    public OSListItemView extraItem;
    public TimeZoneHelper timezoneHelper;
    /**
     * Time zone id shown in the time-zone row. It is loaded from settings and replaced by a zone
     * picked in the picker, or by the device zone when the home switch is turned off.
     */
    public String homeTimezoneId;
    public OSListItemView themeItem;
    public OSListItemView calendarItem;
    public OSListItemView ramadanItem;
    public OSListItemView versionItem;
    public String[] weekStartNames;
    public int[] weekStartValues;
    /**
     * Position of the stored week-start value in weekStartValues, or -1 when it matches no entry;
     * also the checked row of the week-start dialog.
     */
    public int weekStartIndex;
    public String[] ramadanLabels;
    public int[] ramadanOffsets;
    /**
     * Position of the stored Ramadan offset in ramadanOffsets; -1 leaves the row subtitle empty.
     */
    public int ramadanIndex;
    public ActivityResultLauncher<String[]> contactsPermissionRequest;
    /**
     * Set once the contacts permission is held, has been requested before, or its request returns
     * with any result; onResume clears the first-visit red-point flag only when this is true.
     */
    public boolean permissionGranted = false;
    public FansItem fansItem;
    public static final int defaultIndex = 0;
    public ActivityResultLauncher<Intent> timeZoneResult;
    /**
     * This page's key for ContentWorkHandler, passed with 1 to cancel on first load and on detach.
     */
    public int fragmentId;
    public EventListManager eventLoader;
    public AlertDialogHolder dialog;
    public boolean pendingFlagA;
    public boolean pendingFlagB;
    public boolean dialogDismissed;
    /** Religion account ids checked in the open multi-choice dialog; null until the first click. */
    public HashSet pendingIds;

    /** Rows of the open single-choice setting dialog, the checked row, and that dialog. */
    public CharSequence[] choiceItems;
    public int checkedItem;
    public AlertDialogHolder settingDialog;

    /** The page's view, captured for the transition to the holiday list. */
    public final View getContainerView() {
        return rootView;
    }
    public HashSet itemSet = null;
    /**
     * Shared by every debounced row. Its value holds the code of the row that claimed the current
     * window, and a code can claim it only while value is -1 (see runAfterDebounce).
     */
    public ClickUtils.ResetTask clickDebouncer;
    public AlertDialogHolder weekStartDialog;
    public AlertDialogHolder calendarDialog;
    public AlertDialogHolder religionDialog;
    public AlertDialogHolder timezoneDialog;

    @Override
    public final void onPackageRemoved(String pkgName) {
        if ("com.rlk.weathers".equals(pkgName)) {
            CalendarSettings.getInstance().setShowWeather(false);
            refreshWeatherVisibility();
        }
    }

    @Override
    public final void onPackageAdded(String pkgName) {
        if ("com.rlk.weathers".equals(pkgName)) {
            CalendarSettings.getInstance().setShowWeather(true);
            refreshWeatherVisibility();
        }
    }

    public OSListItemView weatherItem;
    public View rootView;
    /**
     * Animators that onPause cancels and drops; onResume creates the list on the first qualifying
     * visit.
     */
    public ArrayList animators;

    public CalendarSettingFragment() {
        super(R.layout.fragment_calendar_setting);
        setTitleResId(R.string.settings_name);
    }


    @Override
    public final void loadSettingsData() {
        weekStartNames = getResources().getStringArray(R.array.week_start_day);
        weekStartValues = getResources().getIntArray(R.array.week_start_values);
        ramadanOffsets = getResources().getIntArray(R.array.islamic_offsets);
        ramadanLabels = new String[ramadanOffsets.length];
        // Each offset gets one of three strings: 0 gets the zero text, ±1 the singular text,
        // anything else the plural text. For example, offsets {-2, 0, 1} give more, zero, one.
        for (int i = 0; i < ramadanLabels.length; i++) {
            int offset = ramadanOffsets[i];
            if (offset == 0) {
                ramadanLabels[i] = getString(R.string.ramadan_offset_zero, offset);
            } else if (Math.abs(offset) <= 1) {
                ramadanLabels[i] = getString(R.string.ramadan_offset_one, offset);
            } else {
                ramadanLabels[i] = getString(R.string.ramadan_offset_more, offset);
            }
        }
        homeTimezoneId = CalendarSettings.getInstance().getHomeTimeZone();
        fragmentId = hashCode();
    }

    @Override
    public final void onFirstLoad() {
        // Drops any leftover job queued under this page's key before loading.
        ContentWorkHandler.instance.cancel(fragmentId, 1);
        Analytics analytics = Analytics.getInstance();
        String[] permissions = Analytics.permissions;
        // Only the first entry of Analytics.permissions is checked, but the whole array is
        // requested. The launcher asks only when the permission is missing and has not been
        // requested before; otherwise the page proceeds as granted.
        if (analytics.context.checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            if (!PreferenceUtil.wasRequested("key_read_contacts_permissions_request")) {
                contactsPermissionRequest.launch(permissions);
            } else {
                permissionGranted = true;
            }
        } else {
            permissionGranted = true;
        }
        // Fills both holiday subtitles from current catalog values; the observers in
        // observeLiveData keep them up to date afterwards.
        updateCalendarsSubtitle(HolidayCatalog.getHolidayCountries(), HolidayCatalog.allCountries());
        updateEventSourcesSubtitle(HolidayCatalog.getHolidayReligions(), HolidayCatalog.allReligions());
        // With no fans config yet, the fans row is hidden and the version row takes the last-row
        // style until the observer delivers one.
        FansConfig fansConfig = CalendarViewModel.getInstance().fansConfig.getValue();
        if (fansConfig != null) {
            updateFansEntry(fansConfig);
        } else {
            fansItem.setVisibility(View.GONE);
            versionItem.setLastItemStyle();
        }
    }

    @Override
    public final void observeLiveData() {
        // Every catalog LiveData, whether names or lists, recomputes the whole subtitle from both
        // getters, so a change in either the selection or the catalog redraws it. These observers
        // are tied to the view lifecycle.
        HolidayCatalog.countryNames.observe(this.getViewLifecycleOwner(), data -> {
            updateCalendarsSubtitle(HolidayCatalog.getHolidayCountries(), HolidayCatalog.allCountries());
        });
        HolidayCatalog.countries.observe(this.getViewLifecycleOwner(), list -> {
            updateCalendarsSubtitle(HolidayCatalog.getHolidayCountries(), HolidayCatalog.allCountries());
        });
        HolidayCatalog.religionIds.observe(this.getViewLifecycleOwner(), ids -> {
            updateEventSourcesSubtitle(HolidayCatalog.getHolidayReligions(), HolidayCatalog.allReligions());
        });
        HolidayCatalog.religions.observe(this.getViewLifecycleOwner(), list -> {
            updateEventSourcesSubtitle(HolidayCatalog.getHolidayReligions(), HolidayCatalog.allReligions());
        });
        // onDestroyView also removes these observers explicitly before the view goes away.
        CalendarViewModel.getInstance().fansConfig.observe(this.getViewLifecycleOwner(), it -> {
            updateFansEntry(it);
        });
    }

    @Override
    public final void initViews(View view) {
        rootView = view;
        OverBoundNestedScrollView scrollView = view.findViewById(R.id.settings_scroll_view);
        DisplayUtils.applyHorizontalPadding(scrollView);
        scrollView.initScrollStyle();
        accountItem = view.findViewById(R.id.settings_account);
        accountItem.getViewTitle().setText(getString(R.string.google_account) + "  ");
        weekNumItem = view.findViewById(R.id.settings_week_number);
        weekStartItem = view.findViewById(R.id.settings_week_start);
        OsListItemViewKt.setSubtitleTextAndVisibility(weekStartItem, getString(R.string.setting_item_subtitle) + "  ");
        weatherItem = view.findViewById(R.id.settings_show_weather);
        OsListItemViewKt.setSubtitleTextAndVisibility(weatherItem, getString(R.string.weather_app_version, 4));
        homeTimezoneItem = view.findViewById(R.id.settings_home_timezone);
        timezoneItem = view.findViewById(R.id.settings_timezone);
        eventSourcesItem = view.findViewById(R.id.settings_event_sources);
        religionItem = view.findViewById(R.id.settings_event_religion);
        calendarItem = view.findViewById(R.id.settings_calendar_system);
        ramadanItem = view.findViewById(R.id.settings_ramadan_date);
        extraItem = view.findViewById(R.id.settings_extra);
        fansItem = view.findViewById(R.id.settings_join_fans_group);
        themeItem = view.findViewById(R.id.settings_theme);
        // Rows that open dialogs or pages get debounced listeners; the three switch rows get plain
        // listeners because a row click only flips the switch.
        ClickUtils.setDebouncedClickListener(accountItem, this);
        ClickUtils.setDebouncedClickListener(weekStartItem, this);
        weekNumItem.setOnClickListener(this);
        ClickUtils.setDebouncedClickListener(timezoneItem, this);
        ClickUtils.setDebouncedClickListener(eventSourcesItem, this);
        ClickUtils.setDebouncedClickListener(religionItem, this);
        ClickUtils.setDebouncedClickListener(extraItem, this);
        ClickUtils.setDebouncedClickListener(themeItem, this);
        ClickUtils.setDebouncedClickListener(calendarItem, this);
        ClickUtils.setDebouncedClickListener(ramadanItem, this);
        // Switch changes on these three rows are handled in onCheckedChanged.
        OsListItemViewKt.setSwitchListener(weekNumItem, this);
        OsListItemViewKt.setSwitchListener(homeTimezoneItem, this);
        OsListItemViewKt.setSwitchListener(weatherItem, this);
        versionItem = view.findViewById(R.id.settings_version);
        TextView subtitleView = versionItem.findViewById(R.id.subtitle);
        subtitleView.setText("15.1.0.098");
        // Week numbers default to off when never stored.
        OsListItemViewKt.setSwitchChecked(weekNumItem, CalendarSettings.getInstance().getPreferences().getBoolean("preferences_show_week_num", false));
        weekStartItem.setOpenNewPage(false);
        int weekStartValue = CalendarSettings.getInstance().readWeekStartSetting();
        // Linear search for the stored value. For example, values {1, 2, 7} with a stored 2 give
        // index 1, while a stored 3 gives -1 and a null subtitle.
        int weekStartFound = -1;
        if (weekStartValues != null && weekStartValues.length > 0) {
            for (int i = 0; i < weekStartValues.length; i++) {
                if (weekStartValues[i] == weekStartValue) {
                    weekStartFound = i;
                    break;
                }
            }
        }
        weekStartIndex = weekStartFound;
        OsListItemViewKt.setSubtitleTextAndVisibility(weekStartItem, weekStartIndex >= 0 && weekStartNames != null && weekStartIndex < weekStartNames.length ? weekStartNames[weekStartIndex] : null);
        ramadanItem.setOpenNewPage(false);
        // The offset is stored as a string defaulting to "0". Unparsable text falls back to 0, and
        // the same linear search then maps it to an index.
        String ramadanValue = CalendarSettings.getInstance().getPreferences().getString("setting_ramadan_date_value", "0");
        int ramadanOffset = 0;
        try {
            ramadanOffset = Integer.parseInt(ramadanValue);
        } catch (Exception e) {
            // an unparsable value counts as no offset
        }
        int ramadanFound = -1;
        if (ramadanOffsets != null && ramadanOffsets.length > 0) {
            for (int i = 0; i < ramadanOffsets.length; i++) {
                if (ramadanOffsets[i] == ramadanOffset) {
                    ramadanFound = i;
                    break;
                }
            }
        }
        ramadanIndex = ramadanFound;
        updateRamadanSubtitle();
        homeTimezoneItem.setOnClickListener(this);
        OsListItemViewKt.setSwitchChecked(homeTimezoneItem, CalendarSettings.getInstance().loadHomeTzEnabled());
        weatherItem.setOnClickListener(this);
        OsListItemViewKt.setSwitchChecked(weatherItem, CalendarSettings.getInstance().getPreferences().getBoolean("preferences_show_weather", true));
        // Must follow the home-switch setup just above, because the divider choice reads that
        // switch state.
        refreshWeatherVisibility();
        timezoneItem.setOpenNewPage(false);
        // Runs after the weather check so it sets the home and timezone dividers again and decides
        // timezone-row visibility from the stored flag.
        setHomeTimezoneEnabled(CalendarSettings.getInstance().loadHomeTzEnabled());
        updateTimezoneSubtitle();
        Context context = AppHolder.getContext();
        themeItem.getViewTitle().setTextColor(ColorCompat.Impl.getColor(context, R.color.os_theme_text_light));
        // The presenter gets this fragment as its listener and joins the fragment lifecycle;
        // onDestroy undoes both.
        clickDebouncer = new ClickUtils.ResetTask();
        presenter = new AppPackagePresenter(getContext(), this);
        presenter.listener = this;
        this.getLifecycle().addObserver(presenter);
    }

    /**
     * The calendar row shows its divider only while the Ramadan row is visible.
     */
    public final void setRamadanRowVisible(boolean visible) {
        if (visible) {
            calendarItem.showDivider();
        } else {
            calendarItem.hideDivider();
        }
        ramadanItem.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The weather row shows only when AppHolder reports a compatible weather app. The divider goes
     * on whichever time-zone row is last visible (the timezone row when the home switch is on,
     * otherwise the home row), and it is shown only together with the weather row.
     */
    public final void refreshWeatherVisibility() {
        if (AppHolder.isWeatherAppCompatible()) {
            if (OsListItemViewKt.isSwitchChecked(homeTimezoneItem)) {
                timezoneItem.showDivider();
            } else {
                homeTimezoneItem.showDivider();
            }
            weatherItem.setVisibility(View.VISIBLE);
        } else {
            if (OsListItemViewKt.isSwitchChecked(homeTimezoneItem)) {
                timezoneItem.hideDivider();
            } else {
                homeTimezoneItem.hideDivider();
            }
            weatherItem.setVisibility(View.GONE);
        }
    }

    /**
     * With the home zone on, both rows are visible: the home row always has a divider, and the
     * timezone row has one only when the weather row shows. With it off, the timezone row is
     * hidden and the home row's divider depends on the weather row.
     */
    public final void setHomeTimezoneEnabled(boolean enabled) {
        if (enabled) {
            homeTimezoneItem.showDivider();
            if (AppHolder.isWeatherAppCompatible()) {
                timezoneItem.showDivider();
            } else {
                timezoneItem.hideDivider();
            }
        } else {
            if (AppHolder.isWeatherAppCompatible()) {
                homeTimezoneItem.showDivider();
            } else {
                homeTimezoneItem.hideDivider();
            }
        }
        timezoneItem.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button == weekNumItem.getSwitch()) {
            Tracker.TrackRecord trackRecord = Tracker.createRecord(TrackEvent.CLICK_SHOW_CALENDAR_WEEKS);
            trackRecord.putInt(isChecked ? 1 : 2, "button");
            trackRecord.send();
            CalendarSettings appPreferences = CalendarSettings.getInstance();
            // LiveData.setValue may only be called on the main thread, so other threads use
            // postValue.
            boolean mainThread = CalendarSettings.isMainThread();
            MutableLiveData<Boolean> showWeekNum = appPreferences.showWeekNumbers;
            if (mainThread) {
                showWeekNum.setValue(isChecked);
            } else {
                showWeekNum.postValue(isChecked);
            }
            appPreferences.getPreferences().edit().putBoolean("preferences_show_week_num", isChecked).apply();
        } else if (button == homeTimezoneItem.getSwitch()) {
            Tracker.TrackRecord trackRecord = Tracker.createRecord(TrackEvent.USE_DEFAULT_TIMEZONE);
            trackRecord.putInt(isChecked ? 1 : 2, "button");
            trackRecord.send();
            CalendarSettings appPreferences = CalendarSettings.getInstance();
            appPreferences.homeTzEnabled.set(isChecked);
            appPreferences.getPreferences().edit().putBoolean("preferences_home_tz_enabled", isChecked).apply();
            // Turning the home zone off replaces the stored home zone with the device's current
            // zone, so the re-read below shows that zone.
            if (!isChecked) {
                appPreferences.setHomeTimeZone(Calendar.getInstance().getTimeZone().getID());
            }
            setHomeTimezoneEnabled(isChecked);
            homeTimezoneId = CalendarSettings.getInstance().getHomeTimeZone();
            updateTimezoneSubtitle();
        } else if (button == weatherItem.getSwitch()) {
            CalendarSettings.getInstance().setShowWeather(isChecked);
            Tracker.TrackRecord trackRecord = Tracker.createRecord(TrackEvent.SETTING_PAGE_CLICK);
            trackRecord.putInt(1, "button");
            // Unlike the other switches, this record reports status 1/0 with a fixed button value
            // of 1.
            trackRecord.putInt(isChecked ? 1 : 0, "status");
            trackRecord.send();
        }
    }

    @Override
    public final void onClick(View view) {
        if (view == weekStartItem) {
            // Restricted mode blocks the week-start dialog here, as it does the time-zone picker,
            // theme toast, Ramadan dialog and fans link.
            if (!AppUtils.isRestricted()) {
                runAfterDebounce(1, () -> {
                    weekStartDialog = new AlertDialogHolder.MenuBuilder(this.getContext()).setItems(weekStartNames, (dialog, which) -> {
                        // The bounds check keeps the pick inside weekStartValues; a valid pick
                        // updates the index, the setting and the subtitle together.
                        if (which >= 0 && which < weekStartValues.length) {
                            weekStartIndex = which;
                            dialog.dismiss();
                            CalendarSettings.getInstance().setWeekStartSetting(weekStartValues[which]);
                            OsListItemViewKt.setSubtitleTextAndVisibility(weekStartItem, weekStartNames[which]);
                        }
                    }).setSelectedItem(weekStartIndex).create();
                    weekStartDialog.show();
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the window
                    // width.
                    weekStartDialog.getWindow().setLayout(-1, -2);
                });
            }
        } else if (view == timezoneItem) {
            Tracker.report(TrackEvent.CLICK_SET_TIMEZONE);
            // The picker opens only while the home-zone switch is on; its result arrives in the
            // timeZoneResult callback registered in onCreate.
            if (!AppUtils.isRestricted() && CalendarSettings.getInstance().loadHomeTzEnabled()) {
                Intent timeZoneIntent = new Intent(view.getContext(), TimeZoneSelectActivity.class);
                // SearchAnimManager is given the activity's content view for the page transition,
                // and overridePendingTransition(0, 0) turns off the default window animation.
                SearchAnimManager.getInstance().setActionPolicy(1);
                SearchAnimManager.getInstance().setGroupAndPageViews((ViewGroup) this.getActivity().findViewById(android.R.id.content));
                this.timeZoneResult.launch(timeZoneIntent);
                this.getActivity().overridePendingTransition(0, 0);
            }
        } else if (view == eventSourcesItem) {
            // Each debounced row has its own code (1 week start, 3 countries, 4 religions, 5
            // calendar system, 6 Ramadan, 7 holidays, 8 theme), so a different row tapped within
            // the window is ignored.
            runAfterDebounce(3, () -> {
                NavigationDispatcher.openHolidayCountries(getContext());
            });
        } else if (view == religionItem) {
            runAfterDebounce(4, () -> {
                NavigationDispatcher.openHolidayReligions(getContext());
            });
            // Tracking is reported on every click, even when the debounce drops the navigation.
            Tracker.report(TrackEvent.RELIGION_CLICK);
        } else if (view == extraItem) {
            runAfterDebounce(7, () -> {
                NavigationDispatcher.openHolidays(getContext());
            });
        } else if (view == themeItem) {
            if (!AppUtils.isRestricted()) {
                runAfterDebounce(8, () -> {
                    Toast.makeText(view.getContext(), R.string.coming_soon, Toast.LENGTH_SHORT).show();
                });
            }
        } else if (view == accountItem) {
            startActivity(new Intent(this.getContext(), AccountActivity.class));
            EventTracker.track(TrackEvent.SETTING_PAGE_CLICK, 0, "button");
        } else if (view == weekNumItem) {
            // Row clicks only flip the switch; no setting is written here.
            OsListItemViewKt.setSwitchChecked(weekNumItem, OsListItemViewKt.isSwitchChecked(weekNumItem) == false);
        } else if (view == homeTimezoneItem) {
            OsListItemViewKt.setSwitchChecked(homeTimezoneItem, OsListItemViewKt.isSwitchChecked(homeTimezoneItem) == false);
        } else if (view == weatherItem) {
            OsListItemViewKt.toggleSwitch(weatherItem);
        } else if (view == calendarItem) {
            runAfterDebounce(5, () -> {
                Intent calendarSwitchIntent = new Intent(this.getContext(), CalendarSwitchActivity.class);
                this.startActivity(calendarSwitchIntent);
            });
            Tracker.report(TrackEvent.CALENDAR_CLICK);
        } else if (view == ramadanItem) {
            if (!AppUtils.isRestricted()) {
                runAfterDebounce(6, () -> {
                    AlertDialogHolder ramadanDialog = new AlertDialogHolder.MenuBuilder(this.getContext()).setItems(ramadanLabels, (dialog, which) -> {
                        if (which >= 0 && which < ramadanOffsets.length) {
                            ramadanIndex = which;
                            dialog.dismiss();
                            // RamadanDateClickListener handles the chosen offset, then the
                            // subtitle is redrawn from the ramadanIndex set just above.
                            new RamadanDateClickListener(this).onClick(dialog, which);
                            updateRamadanSubtitle();
                        }
                    }).setSelectedItem(ramadanIndex).create();
                    ramadanDialog.show();
                    ramadanDialog.getWindow().setLayout(-1, -2);
                });
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change such as rotation, re-applies the full-width layout to
        // whichever of the four held dialogs is showing.
        AlertDialogHolder[] dialogs = new AlertDialogHolder[]{weekStartDialog, calendarDialog, religionDialog, timezoneDialog};
        for (AlertDialogHolder shownDialog : dialogs) {
            if (shownDialog != null && shownDialog.isShowing()) {
                shownDialog.getWindow().setLayout(-1, -2);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only once, so a repeat onCreate keeps the existing handler.
        if (mainHandler == null) {
            mainHandler = new BaseFragment.MainHandlerCallback(this);
        }
        // Launchers must be registered before the fragment starts, so they are set up here. The
        // permission callback marks the page granted whatever the result.
        contactsPermissionRequest = registerForActivityResult(new PermissionContract(), result -> {
            permissionGranted = true;
        });
        timeZoneResult = registerForActivityResult(new StartForResultContract(), (ActivityResult result) -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                TimeZoneItem item = (TimeZoneItem) data.getSerializableExtra("resultTimeZone");
                // A null item leaves the zone unchanged; otherwise the subtitle is updated before
                // the new id is saved.
                if (item != null) {
                    homeTimezoneId = item.getId();
                    updateTimezoneSubtitle();
                    CalendarSettings.getInstance().setHomeTimeZone(homeTimezoneId);
                }
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("CalendarSettingFragment", "onDestroy: -----");
        // The null checks allow onDestroy to run when the presenter or launchers were never set.
        // Each is cleared or unregistered exactly once.
        if (presenter != null) {
            presenter.listener = null;
            getLifecycle().removeObserver(presenter);
        }
        if (contactsPermissionRequest != null) {
            contactsPermissionRequest.unregister();
            contactsPermissionRequest = null;
        }
        if (timeZoneResult != null) {
            timeZoneResult.unregister();
            timeZoneResult = null;
        }
    }

    @Override
    public final void onDestroyView() {
        // Removed before super.onDestroyView, while the view lifecycle owner is still available.
        CalendarViewModel.getInstance().fansConfig.removeObservers(getViewLifecycleOwner());
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Pending DismissHandler messages are dropped so none reaches the fragment after detach.
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            dialogDismissed = false;
        }
        // Cancels this page's job under (fragmentId, 1). If an event loader exists, its list is
        // emptied and its requests are cancelled under both 1 and 2 before it is dropped.
        ContentWorkHandler workHandler = ContentWorkHandler.instance;
        workHandler.cancel(fragmentId, 1);
        EventListManager eventLoader = this.eventLoader;
        if (eventLoader != null) {
            List<EventInfo> events = eventLoader.events;
            if (events != null) {
                events.clear();
            }
            eventLoader.events = null;
            int requestCode = eventLoader.requestCode;
            workHandler.cancel(requestCode, 1);
            workHandler.cancel(requestCode, 2);
        }
        this.eventLoader = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Every running animator is cancelled and the list dropped, so onResume starts with none.
        if (animators != null) {
            for (int i = 0; i < animators.size(); i++) {
                ((ValueAnimator) animators.get(i)).cancel();
            }
            animators.clear();
            animators = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set on each return, so the calendar system picked on its screen shows here at once.
        CalendarConfigLoader configLoader = CalendarConfigLoader.Holder.instance;
        // Refreshed on every resume. The subtitle falls back to the Gregorian name when no
        // calendar type is set, and the Ramadan row shows only for the Islamic calendar.
        LocalCalendarType calendarType = configLoader.settings.calendarType;
        calendarItem.getViewSubtitle().setText(calendarType == null ? ResourceHelper.getInstance().getStringById(R.string.calendar_system_name_gregorian) : calendarType.getName());
        setRamadanRowVisible(configLoader.settings.calendarType == LocalCalendarType.ISLAMIC_CALENDAR);
        // The first-visit red-point flag is cleared only on a visit where permission is settled,
        // and that visit gets a fresh, empty animator list.
        if (CalendarSettings.getInstance().getPreferences().getBoolean("firstSettingRedPoint", true) && permissionGranted) {
            animators = new ArrayList();
            CalendarSettings.getInstance().getPreferences().edit().putBoolean("firstSettingRedPoint", false).apply();
        }
        // Checked on every resume: when the catalog's language code no longer matches c_2.E()
        // (null-safe comparison), holiday data is re-localized.
        if (!StringUtils.equalsNullSafe(HolidayCatalog.languageCode, androidx.datastore.preferences.core.c_2.E())) {
            HolidayCatalog.updateLanguage(false);
        }
    }

    public final void updateFansEntry(FansConfig cfg) {
        // The row shows only for a non-null config with a non-blank url; the version row then
        // loses its divider, and otherwise takes the last-row style. Each visible update reports a
        // show event and rebinds the click to the latest url.
        boolean visible = cfg != null && StringUtils.isNotBlank(cfg.url);
        fansItem.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            fansItem.updateItemStyle();
            versionItem.hideDivider();
        } else {
            versionItem.setLastItemStyle();
        }
        if (visible) {
            Tracker.report(TrackEvent.WHATSAPP_SHOW);
            ClickUtils.setDebouncedClickListener(fansItem, v -> {
                if (!AppUtils.isRestricted()) {
                    NavigationDispatcher.openJoinFansGroup(getContext(), cfg.url);
                }
            });
        }
    }

    /**
     * Each call with a code other than -1 restarts the 500 ms ResetTask and claims it if its value
     * is -1; the action runs only if the value then equals this code. For example, tapping week
     * start (1) claims 1 and opens the dialog, and tapping countries (3) 200 ms later reposts the
     * task, but the value stays 1, so 3 is skipped. A repeat of code 1 still runs. Code -1 skips
     * the repost and runs only while nothing has claimed the task.
     */
    public final void runAfterDebounce(int code, Runnable action) {
        ClickUtils.ResetTask debouncer = this.clickDebouncer;
        boolean allowed = true;
        if (code != -1) {
            ThreadUtils.mainHandler.removeCallbacks(debouncer);
            ThreadUtils.postDelayed(debouncer, 500L);
            if (debouncer.value == -1) {
                debouncer.value = code;
            }
        }
        if (this.clickDebouncer.value != code) {
            allowed = false;
        }
        if (allowed) {
            action.run();
        }
    }


    /**
     * Holds the fragment through a WeakReference so a queued message does not keep it reachable.
     * handleMessage marks the dialog dismissed and closes it when pendingFlagB is set.
     */
    public static final class DismissHandler extends Handler {
        public final WeakReference<CalendarSettingFragment> fragmentRef;

        public DismissHandler(CalendarSettingFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            CalendarSettingFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.dialogDismissed = true;
                if (fragment.pendingFlagB) {
                    fragment.dialog.dismiss();
                }
            }
        }
    }

    /**
     * onDetach clears this handler's queue.
     */
    public final DismissHandler handler = new DismissHandler(this);

    public final void updateRamadanSubtitle() {
        // An index of -1, meaning the stored offset is missing from the table, shows an empty
        // subtitle.
        if (ramadanIndex < 0 || ramadanIndex >= ramadanLabels.length) {
            ramadanItem.getViewSubtitle().setText("");
        } else {
            ramadanItem.getViewSubtitle().setText(ramadanLabels[ramadanIndex]);
        }

    }

    /**
     * Writes the holiday-countries subtitle on eventSourcesItem. An empty catalog returns early
     * and keeps the old subtitle; no selection shows the "none" string. Otherwise each id is
     * mapped to its name, so two ids give "NameA, NameB".
     */
    public final void updateCalendarsSubtitle(List selectedCountryIds, AbstractList allCountries) {
        if (CollectionUtils.isListEmpty(allCountries)) {
            return;
        }
        if (CollectionUtils.isListEmpty(selectedCountryIds)) {
            OsListItemViewKt.setSubtitleResId(eventSourcesItem, R.string.none);
        } else {
            OsListItemViewKt.setSubtitleTextAndVisibility(eventSourcesItem, CollectionUtils.joinToString(selectedCountryIds, ", ", id -> HolidayCatalog.countryNameOf(allCountries, id)));
        }
    }

    /**
     * Same scheme as updateCalendarsSubtitle, applied to the religions row.
     */
    public final void updateEventSourcesSubtitle(List selectedReligionIds, AbstractList allReligions) {
        if (CollectionUtils.isListEmpty(allReligions)) {
            return;
        }
        if (CollectionUtils.isListEmpty(selectedReligionIds)) {
            OsListItemViewKt.setSubtitleResId(religionItem, R.string.none);
        } else {
            OsListItemViewKt.setSubtitleTextAndVisibility(religionItem, CollectionUtils.joinToString(selectedReligionIds, ", ", id -> HolidayCatalog.religionNameOf(allReligions, id)));
        }
    }

    /**
     * The helper is created lazily on first use. The subtitle is the display name from
     * ApiLevelChecker, or the raw id when that returns null.
     */
    public final void updateTimezoneSubtitle() {
        Context context = AppHolder.getContext();
        if (timezoneHelper == null) {
            timezoneHelper = new TimeZoneHelper(context);
        }
        String id = ApiLevelChecker.getDisplayName(homeTimezoneId);
        if (id == null) {
            id = homeTimezoneId;
        }
        timezoneItem.getViewSubtitle().setText(id);
    }
}
