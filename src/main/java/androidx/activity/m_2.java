package androidx.activity;

import android.view.View;

import com.transsion.calendar.core.sp.TranssionCalendarPref;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import app.util2.LogUtils;
import holiday.HolidayCalendarHelper;
import holiday.HolidayCatalog;
import holiday.HolidayLoader;
import holidaydata.HolidayDataStore;
import sorting.ReligionNames;
import subscribe.SubscribeManager2;

/**
 * Runnable whose job is picked by kind; target is cast to the type that kind expects.
 */
public final class m_2 implements Runnable {
    public final int kind;
    public final Object target;

    public m_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7: {
                // Runs on the holiday thread: stores the chosen religions, removes the calendars
                // of religions no longer chosen and downloads the newly chosen ones.
                List<Integer> ids = (List<Integer>) this.target;
                HolidayCatalog.religionIds.postValue(ids);
                HolidayLoader loader = HolidayCatalog.loader;
                if (loader != null) {
                    LogUtils.debugWithTag(loader.getTag(), "set holiday religion:" + ids);
                    TranssionCalendarPref.INSTANCE.setSelectedHolidayReligions(ids);
                    LinkedHashSet<Integer> oldIds = loader.getReligions();
                    for (Integer oldId : new ArrayList<>(oldIds)) {
                        if (!ids.contains(oldId)) {
                            String name = ReligionNames.getReligionName(oldId);
                            HolidayCalendarHelper.removeHolidayCalendar(name);
                            HolidayDataStore.getInstance(loader.getContext()).delete(name);
                        }
                    }
                    for (Integer id : ids) {
                        if (!oldIds.contains(id)) {
                            HolidayLoader.Companion.downloadInLanguage(loader, null, id);
                        }
                    }
                    oldIds.clear();
                    oldIds.addAll(ids);
                }
                return;
            }
            case 10: {
                // Posted to the main thread once both subscribe lists are rebuilt.
                SubscribeManager2 manager = (SubscribeManager2) this.target;
                for (SubscribeManager2.SubscribeListener listener : manager.listeners) {
                    listener.onSubscribesUpdated(manager.subscribes, manager.subscribedIds);
                }
                return;
            }
            default:
                // Kind 13: lays the date time picker out again once its wheels are set up.
                ((View) this.target).requestLayout();
                return;
        }
    }
}
