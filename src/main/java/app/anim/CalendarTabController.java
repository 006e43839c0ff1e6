/*
 * Keeps a calendar screen's tab strip and header in step with the selected tab and the selected
 * day. Selecting a tab makes its CalendarTabItem current, refreshes the title, subtitle and menu
 * icon, collapses the app bar, and runs colour animations on the tab's label and icon.
 * updateSelectedDate stores the chosen day in the shared Calendar, works out its week and
 * local-calendar GroupInfo, and calls updateHeaderText only when something shown has changed. The
 * views are public fields and must be assigned before the callbacks that use them run.
 */
package app.anim;

import com.android.calendar.R;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.anim2.BezierInterpolator;
import app.calendar.CalendarDate;
import app.calendar.dispatch.AppUtils;
import app.calendar.local.CalendarConfigLoader;
import app.util2.ResourceHelper;
import app.util2.StringUtils;

import com.android.calendar.bean.CalendarTabItem;
import com.android.calendar.main.CalendarSettings;
import com.google.android.material.appbar.AppBarLayout;
import com.transsion.calendar.common.listener.AppBarStateChangeListener;
import com.transsion.calendar.events.bean.GroupInfo;
import com.transsion.calendar.local.LocalCalendarType;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;
import com.transsion.widgetslib.widget.tablayout.OSTabLayout;
import com.transsion.widgetslib.widget.tablayout.TabLayout;

import ui.display.ThemeAttrs;

import java.util.Calendar;
import java.util.Locale;

public final class CalendarTabController implements TabLayout.d_2 {
    public final int accentColor;
    public AppBarLayout appBarLayout;
    public AppBarStateListener appBarListener;
    public final Calendar calendar;
    /**
     * Set when a collapse has been requested, and cleared by AppBarStateListener on the next state
     * change. While it is set, collapseAppBar issues no further request.
     */
    public boolean collapseRequested;
    public final Context context;
    /**
     * Null until a tab tagged with a CalendarTabItem is selected. Header and icon updates do
     * nothing while it is null.
     */
    public CalendarTabItem currentTab;
    public LinearLayout dateContainer;
    /**
     * The most recent enter and exit animations, kept so that one still running can be finished
     * before a new one starts.
     */
    public AnimatorSet enterAnimator;
    public AnimatorSet exitAnimator;
    public ImageView iconView;
    public MenuItem menuItem;
    public CalendarBean selectedBean;
    /**
     * Week of year of selectedBean, and -1 until a date is stored. A late-December day in week 1
     * is stored as 53.
     */
    public int selectedWeek;
    /**
     * When true, both tab colour animations get zero duration and jump straight to their end
     * colour.
     */
    public boolean skipAnimation;
    public TabLayout tabLayout;
    /** Compact screens show the tabs in the toolbar's OSTabLayout, wide ones in dateContainer. */
    public boolean compactMode;
    /** Extra top margin of the tab strip (0: none). */
    public int topOffset;
    public OSTabLayout osTabLayout;
    public GroupInfo groupInfo;
    public TextView subtitleView;
    public TextView titleView;

    public CalendarTabController(FragmentActivity context) {
        this.context = context;
        this.calendar = Calendar.getInstance();
        this.selectedWeek = -1;
        this.accentColor = ThemeAttrs.getDimensionAttr(context, R.attr.tab_accent_color);
    }

    /**
     * Returns true only when it actually asks the bar to collapse: the bar is not collapsed
     * according to appBarListener and no request is pending. With no listener the bar counts as
     * not collapsed, so appBarLayout must be set.
     */
    public final boolean collapseAppBar() {
        AppBarStateChangeListener listener = appBarListener;
        boolean collapsed = listener != null && listener.state == AppBarStateChangeListener.State.COLLAPSED;
        if (!collapsed && !collapseRequested) {
            collapseRequested = true;
            appBarLayout.setExpanded(false);
            return true;
        }
        return false;
    }

    /**
     * Builds, without starting, a pair of 250 ms colour animations for one tab's label and icon.
     * Entering goes from the normal text and icon colours to the theme colour, and leaving runs
     * the reverse.
     */
    public final AnimatorSet createTabAnimator(TabLayout.f_2 any, boolean enter) {
        TextView label2 = (TextView) any.getCustomView().findViewById(2131297309);
        Drawable drawable = ((ImageView) any.getCustomView().findViewById(2131296690)).getDrawable();
        // A non-vector icon gives null here, which AnimatorUpdateDispatcher kind 0 ignores, so
        // only the label changes colour.
        VectorDrawable icon2 = drawable instanceof VectorDrawable ? (VectorDrawable) drawable : null;
        int iStartTextColor = resolveThemeColor(label2.getContext(), R.attr.tab_text_color_normal);
        int iEndTextColor = resolveThemeColor(label2.getContext(), R.attr.os_theme_color);
        int iStartIconColor = ResourceHelper.getInstance().getColor(2131100705);
        int iEndIconColor = resolveThemeColor(label2.getContext(), R.attr.os_theme_color);
        BezierInterpolator easeInOut2 = new BezierInterpolator(0.2f, 0.9f);
        ValueAnimator labelAnimationStep1 = new ValueAnimator();
        labelAnimationStep1.setInterpolator(easeInOut2);
        labelAnimationStep1.setDuration(skipAnimation ? 0L : 250L);
        if (enter) {
            labelAnimationStep1.setIntValues(iStartTextColor, iEndTextColor);
        } else {
            labelAnimationStep1.setIntValues(iEndTextColor, iStartTextColor);
        }
        labelAnimationStep1.setEvaluator(new ArgbEvaluator());
        labelAnimationStep1.addUpdateListener(new ColorAnimUpdateListener(0, label2));
        // These listeners remove the animator's listeners once it ends or is cancelled.
        labelAnimationStep1.addListener(new TextColorAnimatorListener());
        ValueAnimator iconAnimationStep1 = new ValueAnimator();
        iconAnimationStep1.setInterpolator(easeInOut2);
        iconAnimationStep1.setDuration(skipAnimation ? 0L : 250L);
        if (enter) {
            iconAnimationStep1.setIntValues(iStartIconColor, iEndIconColor);
        } else {
            iconAnimationStep1.setIntValues(iEndIconColor, iStartIconColor);
        }
        iconAnimationStep1.setEvaluator(new ArgbEvaluator());
        iconAnimationStep1.addUpdateListener(new AnimatorUpdateDispatcher(0, icon2));
        iconAnimationStep1.addListener(new IconColorAnimatorListener());
        AnimatorSet animatorStep1 = new AnimatorSet();
        animatorStep1.playTogether(labelAnimationStep1, iconAnimationStep1);
        return animatorStep1;
    }

    /**
     * Resolves the theme attribute to a resource id, following references, then loads the colour
     * for that id. The attribute must lead to a colour resource.
     */
    public static int resolveThemeColor(Context context, int id) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(id, typedValue, true);
        int resourceId = typedValue.resourceId;
        Object lock = compat.ResourceHelper.lock;
        return compat.ResourceHelper.ColorApi.getColor(context, resourceId);
    }

    /**
     * Picks the menu icon for the current tab. The checks run in order and later ones win, so week
     * beats month, month beats agenda, and agenda beats year. A tab that matches none leaves the
     * icon unchanged.
     */
    public final void updateTabIcon() {
        CalendarTabItem localCurrentTab = currentTab;
        if (localCurrentTab == null) {
            return;
        }
        if (menuItem == null) {
            return;
        }
        int iRes;
        if (localCurrentTab.isTabYear()) {
            iRes = 2131231325;
        } else {
            iRes = 0;
        }
        if (currentTab.isTabAgenda()) {
            iRes = 2131231318;
        }
        if (currentTab.isTabMonth()) {
            iRes = 2131231320;
        }
        if (currentTab.isTabWeek()) {
            iRes = 2131231323;
        }
        if (iRes == 0) {
            return;
        }
        ImageView localIconView = iconView;
        // If iconView shows a real drawable, the new icon copies the current menu icon's colour
        // filter so its tint is kept. Otherwise the resource id is set directly.
        if (localIconView == null || localIconView.getDrawable() == null || (localIconView.getDrawable() instanceof ColorDrawable)) {
            menuItem.setIcon(iRes);
        } else {
            Drawable tabDrawable = ResourceHelper.getInstance().getDrawable(iRes);
            Drawable icon = menuItem.getIcon();
            if (icon != null) {
                tabDrawable.setColorFilter(icon.getColorFilter());
            }
            menuItem.setIcon(tabDrawable);
        }
    }

    /**
     * Writes the title and subtitle from calendar and currentTab. Years outside 1970 to 2036 leave
     * the header unchanged. The year tab shows only the year title and hides the subtitle.
     */
    public final void updateHeaderText() {
        if (calendar == null || currentTab == null) {
            return;
        }
        int iGet = calendar.get(1);
        if (iGet < 1970 || iGet > 2036) {
            return;
        }
        if (currentTab.isTabYear()) {
            titleView.setText(getYearTitle());
            subtitleView.setVisibility(8);
            return;
        }
        int i = CalendarConfigLoader.defaultOffset;
        LocalCalendarType activeCalendarType = CalendarConfigLoader.InstanceHolder.INSTANCE.settings.calendarType;
        // The subtitle is shown unless the local calendar is lunar and the language is not
        // Chinese. When no calendar type is configured, it is also shown.
        boolean showSubtitle = activeCalendarType == null || activeCalendarType != LocalCalendarType.LUNAR_CALENDAR
                || kotlin.text.StringsKt.equals("zh", Locale.getDefault().getLanguage(), true);
        subtitleView.setVisibility(showSubtitle ? 0 : 8);
        if (groupInfo != null) {
            TextView currentGroupTitle = titleView;
            // With local-calendar info, the title is the month and year (flags 52) and the
            // subtitle joins the local month, a separator string and the local year. A negative
            // month leaves the previous subtitle text in place.
            currentGroupTitle.setText(DateUtils.formatDateRange(context, calendar.getTimeInMillis(), calendar.getTimeInMillis(), 52));
            currentGroupTitle.setContentDescription(currentGroupTitle.getText());
            if (showSubtitle && groupInfo.getMonthOfYear() >= 0) {
                CalendarDate islamicDate = new CalendarDate();
                islamicDate.setDateTime(groupInfo.getYearIslamic(), groupInfo.getMonthOfYear(), groupInfo.getDayOfMonth(), 12);
                islamicDate.setMillisecond(0);
                subtitleView.setText(String.format("%s%s%s", groupInfo.getLocalMonth(),
                        ResourceHelper.getInstance().getString(2131952478), groupInfo.getLocalYear()));
            }
            return;
        }
        TextView currentGroupTitle2 = titleView;
        // Without local-calendar info, the title drops the year (flags 56). The subtitle carries
        // the year title instead, and in Chinese it also adds the week count.
        currentGroupTitle2.setText(AppUtils.normalizeText(DateUtils.formatDateRange(context, calendar.getTimeInMillis(), calendar.getTimeInMillis(), 56), true));
        currentGroupTitle2.setContentDescription(currentGroupTitle2.getText());
        if (showSubtitle) {
            if (kotlin.text.StringsKt.equals("zh", Locale.getDefault().getLanguage(), true)) {
                TextView localSubtitleView2 = subtitleView;
                Object[] objArr2 = new Object[3];
                objArr2[0] = getYearTitle();
                objArr2[1] = ResourceHelper.getInstance().getString(2131952478);
                int week = this.selectedWeek;
                objArr2[2] = ResourceHelper.getInstance().getResources().getQuantityString(2131820569, week, Integer.valueOf(week));
                localSubtitleView2.setText(String.format("%s%s%s", objArr2));
            } else {
                subtitleView.setText(String.format("%s", getYearTitle()));
            }
        }
    }

    /**
     * Stores a newly selected day and refreshes the header only when needed. A null date is
     * ignored, and forceUpdate skips every comparison. Otherwise the same day returns early. A
     * change counts when the year or month differs, the week differs or none was stored,
     * local-calendar info appears or disappears, or its local year, month or day name differs.
     */
    public final void updateSelectedDate(CalendarBean selectedDate, boolean forceUpdate) {
        if (selectedDate == null) {
            return;
        }
        // CalendarBean months are 1-based, so one is subtracted for Calendar. The time of day is
        // set to noon.
        calendar.set(selectedDate.getYear(), selectedDate.getMonth() - 1, selectedDate.getDay(), 12, 0, 0);
        int localFirstDayOfWeek = CalendarSettings.getInstance().getFirstDayOfWeek2();
        calendar.setFirstDayOfWeek(localFirstDayOfWeek);
        int week = calendar.get(3);
        // the last days of December may belong to week 1 of the next year
        if (calendar.get(2) >= 11 && week <= 1) {
            // A late-December day reported as week 1 becomes week 53, so it differs from week 1 in
            // January.
            week += 52;
        }
        EventGroupHelper eventGroupHelper = EventGroupHelper.instance;
        GroupInfo groupInfo2 = null;
        if (forceUpdate) {
            int i = CalendarConfigLoader.defaultOffset;
            // GroupInfo is built only when a local calendar type is configured. Otherwise it stays
            // null and the header uses the plain format.
            if (CalendarConfigLoader.InstanceHolder.INSTANCE.settings.calendarType != null) {
                groupInfo2 = eventGroupHelper.buildGroupInfo(selectedDate);
            }
        } else {
            if (selectedDate.compareTo(selectedBean) == 0) {
                return;
            }
            boolean changeYearMonth = !(selectedBean != null && selectedBean.getYear() == selectedDate.getYear()
                    && selectedBean.getMonth() == selectedDate.getMonth());
            int i2 = CalendarConfigLoader.defaultOffset;
            if (CalendarConfigLoader.InstanceHolder.INSTANCE.settings.calendarType != null) {
                groupInfo2 = eventGroupHelper.buildGroupInfo(selectedDate);
            }
            boolean dateChanged = changeYearMonth || selectedWeek == -1 || week != selectedWeek;
            boolean needsUpdate = (groupInfo2 == null && groupInfo != null) || (groupInfo2 != null && groupInfo == null) || dateChanged;
            if (groupInfo2 != null && groupInfo != null
                    && !(StringUtils.equalsNullSafe(groupInfo2.getLocalYear(), groupInfo.getLocalYear())
                    && StringUtils.equalsNullSafe(groupInfo2.getLocalMonth(), groupInfo.getLocalMonth())
                    && StringUtils.equalsNullSafe(groupInfo2.getLocalDay(), groupInfo.getLocalDay()))) {
                needsUpdate = true;
            }
            if (!needsUpdate) {
                return;
            }
        }
        // These fields are stored before updateHeaderText runs, because the header reads the new
        // week and info from them.
        selectedBean = selectedDate;
        selectedWeek = week;
        groupInfo = groupInfo2;
        updateHeaderText();
    }

    @Override
    public final void a() {
    }

    /**
     * On selection, a tab tagged with a CalendarTabItem becomes current, and the header, menu icon
     * and app bar follow. Reselecting the current item returns before any animation. Untagged tabs
     * still get the enter animation.
     */
    @Override
    public final void b(TabLayout.f_2 tab) {
        if (tab.getTag() instanceof CalendarTabItem) {
            CalendarTabItem newTab = (CalendarTabItem) tab.getTag();
            if (currentTab == newTab) {
                return;
            }
            currentTab = newTab;
            updateHeaderText();
            updateTabIcon();
            collapseAppBar();
        }
        AnimatorSet localEnterAnimator = enterAnimator;
        // A running enter animation is jumped to its final colours and its listeners are removed
        // before the next one starts.
        if (localEnterAnimator != null && localEnterAnimator.isRunning()) {
            enterAnimator.end();
            enterAnimator.cancel();
            enterAnimator.removeAllListeners();
        }
        AnimatorSet animatorSetId = createTabAnimator(tab, true);
        enterAnimator = animatorSetId;
        animatorSetId.start();
    }

    @Override
    public final void c(TabLayout.f_2 unselectedTab) {
        AnimatorSet localExitAnimator = exitAnimator;
        if (localExitAnimator != null && localExitAnimator.isRunning()) {
            exitAnimator.end();
            exitAnimator.cancel();
            exitAnimator.removeAllListeners();
        }
        AnimatorSet animatorSetId = createTabAnimator(unselectedTab, false);
        exitAnimator = animatorSetId;
        animatorSetId.start();
    }

    /**
     * Formats the calendar's year through a string resource. Returns an empty string only when
     * calendar is null.
     */
    public final String getYearTitle() {
        if (calendar == null) {
            return "";
        }
        return ResourceHelper.getInstance().getFormattedString(2131952457, calendar.get(1));
    }
}
