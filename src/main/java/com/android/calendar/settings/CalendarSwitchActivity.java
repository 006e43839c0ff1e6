package com.android.calendar.settings;

import android.util.SparseArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.calendar.R;
import com.android.calendar.base.ui.BaseActivity;
import com.transsion.calendar.local.LocalCalendarType;

import java.util.ArrayList;

import androidx.lifecycle.MutableLiveData;

import app.anim.LunarTextFiller;
import app.calendar.local.CalendarConfigLoader;
import app.calendar.local.CalendarSettings;
import app.prefs2.PreferencesHolder;
import app.util2.ResourceHelper;

/**
 * Picks the calendar system shown beside the Gregorian dates: Gregorian alone (row 0) or one of
 * the local calendars. The choice is saved as the user's and the screen closes.
 */
public class CalendarSwitchActivity extends BaseActivity {
    public ListView listView;
    public final ArrayList<LocalCalendarType> types = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // The list is built in code (see onPreSetContent).
        return 0;
    }

    @Override
    public void onPreSetContent() {
        super.onPreSetContent();
        ArrayList<String> names = new ArrayList<>();
        names.add(ResourceHelper.getInstance().getStringById(R.string.calendar_system_name_gregorian));
        types.add(null);
        for (LocalCalendarType type : LocalCalendarType.values()) {
            types.add(type);
            names.add(type.getName());
        }
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        CalendarSettings settings = CalendarConfigLoader.InstanceHolder.INSTANCE.settings;
        listView.setItemChecked(Math.max(0, types.indexOf(settings.calendarType)), true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            choose(types.get(position));
            finish();
        });
        setContentView(listView);
    }

    /**
     * Saves the choice as the calendar settings dialog does: Gregorian (null) clears the stored
     * alternate calendar, the Ramadan offset and the by-user flag; a local calendar is stored as the
     * user's. The shared calendar type is then published.
     */
    public static void choose(LocalCalendarType type) {
        CalendarSettings settings = CalendarConfigLoader.InstanceHolder.INSTANCE.settings;
        if (type != null) {
            settings.setCalendarType(type, true);
        } else {
            PreferencesHolder.instance.preferences.edit()
                    .putString("preference_alternate_calendar", "")
                    .putBoolean("preference_apply_local_calendar_by_user_flag", false)
                    .apply();
            settings.calendarType = null;
            settings.setRamadanDateOffset(0);
        }
        ((SparseArray<?>) LunarTextFiller.instance.cache.values).clear();
        MutableLiveData<LocalCalendarType> shared = com.android.calendar.main.CalendarSettings.getInstance().localCalendarType;
        if (com.android.calendar.main.CalendarSettings.isMainThread()) {
            shared.setValue(settings.calendarType);
        } else {
            shared.postValue(settings.calendarType);
        }
    }
}
