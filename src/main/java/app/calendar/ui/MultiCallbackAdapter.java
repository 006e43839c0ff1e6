/*
 * One adapter class implements six callback interfaces, and each shown method casts target to the
 * type it expects. onValueChanged reacts to a year picked in the calendar, and onActivityResult
 * hands the result to an InvisibleFragment. onApplyWindowInsets updates a SearchView's status bar
 * spacer, doWith checks a cache for target, and run delegates to system manager helpers chosen by
 * kind. kind is read only by run; the other methods depend only on target.
 */
package app.calendar.ui;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import calendar.accessibility.ItemListener;
import com.android.calendar.event.NumberWheelView;
import com.android.calendar.main.CalendarFragment;
import com.google.android.material.search.SearchView;
import com.transsion.calendar.common.permission.request.InvisibleFragment;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.os.TranThubPowerManager;
import com.transsion.hubsdk.core.os.typeface.TranThubFontManager;
import com.transsion.hubsdk.core.statusbar.TranThubStatusBarManager;
import com.transsion.hubsdk.core.trancare.TranThubTrancareProvider;
import page.style.PageStyleManager;
import subscribe.SubscribeManager2;

import org.codehaus.groovy.runtime.memoize.EvictableCache;

public final class MultiCallbackAdapter implements NumberWheelView.OnNumberSelectedListener, ItemListener, OnApplyWindowInsetsListener,
        ActivityResultCallback, TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable, EvictableCache.Action {
    public final int kind;
    public final Object target;

    public MultiCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onValueChanged(int year) {
        CalendarFragment fragment = (CalendarFragment)this.target;
        int firstIndex = CalendarFragment.FIRST_INDEX;
        fragment.getClass();
        // updateYear runs for every picked year. Preloading, refreshing and subscription sync
        // happen only when the year is the one reported by calendarView.getCurYear() or later.
        PageStyleManager.getInstance().updateYear(year);
        CalendarBean bean;
        if (year >= fragment.calendarView.getCurYear()) {
            PageStyleManager.getInstance().preloadYear(year);
            PageStyleManager.getInstance().refreshYear(year);
            SubscribeManager2 manager = SubscribeManager2.getInstance();
            // Subscription 3 syncs just the picked year with false, and subscription 2 triggers a
            // full sync; both can run for the same pick.
            if (manager.isSubscribed(3)) {
                manager.syncYear(year, false);
            }

            if (manager.isSubscribed(2)) {
                manager.syncAll();
            }
        }

        bean = new CalendarBean();
        bean.setYear(year);
        // Picking the year that is already selected keeps the selected month and day; any other
        // year falls to month 1, day 1.
        if (year == fragment.calendarView.getSelectedCalendar().getYear()) {
            bean.setMonth(fragment.calendarView.getSelectedCalendar().getMonth());
            bean.setDay(fragment.calendarView.getSelectedCalendar().getDay());
        } else {
            bean.setMonth(1);
            bean.setDay(1);
        }

        // The tab helper always gets the new date with false. The shared viewModel's selectedDate
        // is set, notifying its observers, only while tab 0 is current.
        fragment.tabHelper.updateSelectedDate(bean, false);
        if (fragment.currentTab == 0) {
            fragment.viewModel.selectedDate.setValue(bean);
        }

    }

    @Override
    public final void onActivityResult(Object result) {
        InvisibleFragment.handleResult((InvisibleFragment)this.target);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The insets are returned as received, not consumed.
        updateStatusBarSpacer((SearchView)this.target, insets);
        return insets;
    }

    /**
     * Body of SearchView's status bar spacer inset listener; the members it uses are private, so
     * they are reached by reflection.
     */
    private static void updateStatusBarSpacer(SearchView searchView, WindowInsetsCompat insets) {
        try {
            // The top system window inset sets the spacer height; only a value above 0 turns the
            // spacer on.
            int systemWindowInsetTop = insets.getSystemWindowInsetTop();
            java.lang.reflect.Method setUp = SearchView.class.getDeclaredMethod("setUpStatusBarSpacer", int.class);
            setUp.setAccessible(true);
            setUp.invoke(searchView, systemWindowInsetTop);
            java.lang.reflect.Field override = SearchView.class.getDeclaredField("statusBarSpacerEnabledOverride");
            override.setAccessible(true);
            // When the override field is true, the enabled state is left as it is and only the
            // spacer height is updated.
            if (!override.getBoolean(searchView)) {
                java.lang.reflect.Method enable = SearchView.class
                        .getDeclaredMethod("setStatusBarSpacerEnabledInternal", boolean.class);
                enable.setAccessible(true);
                enable.invoke(searchView, systemWindowInsetTop > 0);
            }
        } catch (ReflectiveOperationException e) {
            // A missing member or a failure inside an invoked method is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final Object doWith(EvictableCache cache) {
        // Returns containsKey's result boxed as a Boolean: true when target is a key in the cache.
        return cache.containsKey(this.target);
    }

    @Override
    public final Object run() {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 5, 6 and 7 cast target to their manager and return that manager's static helper
        // result. Any other kind, including 0 through 4, casts target to a String and passes it to
        // the provider helper.
        switch(kind) {
        case 5:
            return TranThubPowerManager.i((TranThubPowerManager)target);
        case 6:
            return TranThubFontManager.c((TranThubFontManager)target);
        case 7:
            return TranThubStatusBarManager.a((TranThubStatusBarManager)target);
        default:
            return TranThubTrancareProvider.m((String)target);
        }
    }
}
