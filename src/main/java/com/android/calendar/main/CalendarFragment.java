/*
 * Drives the home calendar screen by wiring a calendar view, a tab strip, a collapsing app bar and
 * a view pager together, then keeps the view's per-day scheme map in step with events, holiday
 * labels, weather and skins. initView builds everything in one pass and reads viewModel
 * throughout, so initViewModel must have run first. Events arrive through setCalendarBeans.
 * Holiday labels arrive through onHolidayLabelsLoaded, whose worker task posts message 4001 back
 * to handleMessage. Both paths merge into calendarView's scheme map so each source keeps the
 * other's extras. Most state changes end in refreshCalendarState, which stamps weather and
 * selection data onto the today and selected beans and publishes the selection to the view model.
 */
package com.android.calendar.main;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.datastore.preferences.protobuf.d1_2;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import calendar.accessibility.CalendarLongClickListener;
import calendar.accessibility.CalendarSelectListener;
import calendar.accessibility.CalendarViewController;
import calendar.accessibility.MonthChangeListener;
import calendar.accessibility.MonthViewOpenStateListener;
import calendar.accessibility.YearViewChangeListener;
import com.android.calendar.AllInOneActivity;
import com.android.calendar.R;
import com.android.calendar.base.mvp.IPresenter;
import com.android.calendar.bean.CalendarTabItem;
import com.android.calendar.main.presenter.CalendarPresenter;
import com.android.calendar.main.widget.CustomMonthView;
import com.android.calendar.main.widget.CustomWeekView;
import com.android.calendar.main.widget.MixMonthView;
import com.android.calendar.main.widget.MixWeekView;
import com.android.calendar.widget.RedPointButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.SpringAppBarLayoutBehavior;
import com.transsion.calendar.common.listener.AppBarStateChangeListener;
import com.transsion.calendar.common.presenter.AppPackagePresenter;
import com.transsion.calendar.common.track.TrackEvent;
import com.transsion.calendar.common.widget.behavior.FixAppBarLayoutBehavior;
import com.transsion.calendar.core.page.model.HolidayLabel;
import com.transsion.calendar.core.page.model.Skin;
import com.transsion.calendar.core.subscribe.model.Subscribe;
import com.transsion.calendar.local.LocalCalendarType;
import com.transsion.calendar.widgets.calendarview.CalendarLayout;
import com.transsion.calendar.widgets.calendarview.CalendarView;
import com.transsion.calendar.widgets.calendarview.YearGroupView;
import com.transsion.calendar.widgets.calendarview.YearViewPager;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;
import com.transsion.calendar.widgets.calendarview.bean.LabelBitmap;
import com.transsion.widgetslib.widget.tablayout.OSTabLayout;
import com.transsion.widgetslib.widget.tablayout.TabLayout;
import app.calendar.CalendarDate;
import app.calendar.DateFormatUtils;
import common.ApiLevelChecker;
import ui.display.DisplayUtils;
import dialogs.AlertDialogHolder;
import app.calendar.dispatch.CallbackAdapter;
import app.calendar.dispatch.ClickActionHandler;
import app.calendar.dispatch.ClickActionListener;
import app.calendar.dispatch.EventObserverDispatcher;
import app.calendar.dispatch.LiveDataObserverDispatcher;
import app.calendar.callbacks.BaseFragment;
import header.AppBarDragCallback;
import app.anim.AppBarStateListener;
import app.anim.CalendarTabController;
import app.calendar.wrappers.CalendarView2;
import listener.WeatherChangeListener;
import app.calendar.ui2.CalendarClickHandler;
import page.style.PageStyleManager;
import resultcallback.ResultCallback;
import contract.StartForResultContract;
import subscribe.SubscribeManager2;
import ui.display.ThemeAttrs;
import app.tracking.Tracker;
import app.calendar.ui.ActionClickDispatcher;
import app.calendar.ui.EventLiveDataObserver;
import app.calendar.ui.MultiCallbackAdapter;
import app.calendar.ui.TaggedClickListener;
import app.util.AppUtils;
import app.util2.AppHolder;
import app.util2.CollectionUtils;
import app.util2.LogUtils;
import app.util2.ResourceHelper;
import app.util2.ScreenUtils;
import app.util2.StringUtils;
import app.util2.ThreadUtils;
import app.format.WeatherIconMapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Implements the calendar view's click, long-click, year-view and month-open callbacks plus the
 * weather, skin and holiday-label listener interfaces, so shared managers call back into this
 * instance; onDestroy removes it from the weather, skin, holiday and subscribe listener lists.
 */
public class CalendarFragment
        extends PermissionPresenterActivity
        implements CalendarView2,
        CalendarLongClickListener,
        CalendarSelectListener,
        YearViewChangeListener,
        MonthViewOpenStateListener,
        WeatherIconMapper.WeatherListener, WeatherChangeListener, PageStyleManager.SkinListener,
        PageStyleManager.HolidayLabelListener {
    /**
     * Central widget whose scheme map holds one bean per decorated day, keyed by the bean's string
     * form; every merge in this class reads the whole map and replaces it in one call.
     */
    public CalendarView calendarView;

    private static final String TAG = "CalendarFragment";
    public HomeViewModel viewModel;
    /**
     * Shared by the tab strip, the header text and the app bar; initView fills its view
     * references, and most later methods read it without a null check, so they assume initView has
     * already run.
     */
    public CalendarTabController tabHelper;
    public OSTabLayout tabLayout;
    /**
     * Selects the Mix month and week views and the week-number row offsets in applyTabOffsets; it
     * is assigned only in setLoading.
     */
    public boolean showWeekNum = false;
    /**
     * When false, refreshCalendarState clears weather from the today and selected beans instead of
     * filling it; initView loads it from preferences with a default of true, and setRefreshing
     * changes it.
     */
    public boolean showWeather = false;
    public CalendarLayout calendarLayout;
    public View redPointView;
    public MenuItem menuItemOne;
    public MenuItem menuItemThree;
    public PopupWindow popupWindow;
    public Toolbar toolbar;
    public View popupItemTop;
    public View popupItemBottom;
    public View statusBarPlaceholder;
    public RedPointButton smRedPointButton;
    public RedPointButton settingRedPointButton;
    public AlertDialogHolder popupDialog;
    public ViewPager2 viewPager;
    public TextView titleView;
    public TextView subtitleView;
    /**
     * Built in initView from the tab name and icon arrays; item i is tab i and also pager page i,
     * because the item's position is stored with it.
     */
    public ArrayList<CalendarTabItem> tabItems;
    /**
     * Index into tabItems and the view pager; selectTab only accepts in-range values, while
     * initView sets it directly from the view model or from the agenda intent.
     */
    public int currentTab;
    public AppBarLayout appBarLayout;
    public static final int FIRST_INDEX = 0;
    public ImageView skinImageView;
    /**
     * Set in initView when the weather-changed value it checks is true; onResume consumes it once
     * by calling toggleAgendaMode(false) and then clears it.
     */
    public boolean needRefreshOnResume;
    public LinearLayout tabContainer;
    public AppPackagePresenter packagePresenter;
    /**
     * These four pixel sizes are converted once in initView from 10, 24, 38 and 12 dp;
     * applyTabOffsets hands them to the calendar controller as its base, row and bottom offsets.
     */
    public int baseOffset;
    public int monthRowHeight;
    public int weekRowHeight;
    public int bottomOffset;
    public Calendar today;

    /**
     * Added to the subscribe manager's listener list in initView and removed in onDestroy; only
     * its update callback acts, because the subscription count feeds updateRedPoint.
     */
    public final SubscribeManager2.SubscribeListener schemeListener;

    /**
     * Activity-result registration happens in the constructor, since that API must be called
     * before the component is created.
     */
    public CalendarFragment() {
        registerForActivityResult(new StartForResultContract(), new ResultCallback());
        schemeListener = new SubscribeManager2.SubscribeListener() {
            @Override
            public final void onSubscribesUpdated(ArrayList<Subscribe> addSubscribes, ArrayList<Subscribe> succSubscribes) {
                // Red point visibility depends on whether any subscriptions exist, so each
                // subscription update re-evaluates it.
                updateRedPoint();
            }

            @Override
            public final void onSetResult(boolean isResult, Subscribe curSubscribe) {}

            @Override
            public final void onCancelResult(boolean isResult, Subscribe curSubscribe) {}
        };
    }

    @Override
    public final void onWeatherChanged() {
        // New weather changes only the weather extras, which refreshCalendarState rewrites on the
        // today and selected beans.
        LogUtils.debugWithTag(TAG, "onWeatherChanged");
        refreshCalendarState();
    }

    @Override
    public final void onRefresh2() {
        // Formats the calendar's current day as four-digit year, two-digit month and two-digit day
        // joined by hyphens; the skin manager is queried with that key.
        String data = DateFormatUtils.formatDate(calendarView.getCurrentDate().getTimeInMillis(), "yyyy-MM-dd");
        PageStyleManager.getInstance().querySkin(data);
    }

    @Override
    public final void onSkinsLoaded(List<Skin> skins) {
        if (skins == null) {
            LogUtils.errorWithTag(TAG, "onSkinInfo: skins is null");
            return;
        }
        // The three menu items are captured before the load starts because the load callback runs
        // later and tints them.
        Menu menu = toolbar.getMenu();
        MenuItem backItem = menu.findItem(R.id.search_agenda_event);
        MenuItem subscribeItem = menu.findItem(R.id.agenda_subscribe);
        MenuItem popupItem = menu.findItem(R.id.action_more);
        if (skins.size() > 0) {
            Skin skin = skins.get(0);
            String url = skin.getImageOne();
            // Wide screens outside compact mode take the skin's width-specific image URL instead
            // of the default one.
            if (ApiLevelChecker.isLargeScreen() && !ApiLevelChecker.isCompact()) {
                url = skin.getOneWidthUrl();
            }
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(skinImageView);
            com.bumptech.glide.RequestBuilder<Drawable> request = requestManager.load(url);
            // A transparent ColorDrawable placeholder is shown while loading; the scroll and
            // configuration code treats a ColorDrawable as no picture.
            com.bumptech.glide.RequestBuilder<Drawable> builder = request.centerInside().placeholder(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView = this.skinImageView;
            builder.into(new com.bumptech.glide.request.target.ImageViewTarget<Drawable>(imageView) {

                @Override
                public final void setResource(Drawable resource) {
                    Drawable drawable = (Drawable) resource;
                    // Only a delivered drawable switches the style; a null resource leaves the app
                    // bar as it was.
                    if (drawable != null) {
                        // The background becomes transparent so the skin picture shows through the
                        // app bar.
                        appBarLayout.setBackgroundColor(0);
                        skinImageView.setImageDrawable(drawable);

                        // SRC_IN with white replaces every opaque pixel's color, so each icon
                        // turns plain white over the picture.
                        backItem.getIcon().setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
                        subscribeItem.getIcon().setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
                        popupItem.getIcon().setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
                        com.gyf.immersionbar.ImmersionBar barConfig = com.gyf.immersionbar.ImmersionBar.with(CalendarFragment.this);
                        barConfig.getBarParams().statusBarColor = Color.TRANSPARENT;
                        int defaultColor = ResourceHelper.getInstance().getThemeColor(R.attr.themeColorGround0, 0);
                        barConfig.getBarParams().navigationBarColor = defaultColor;
                        // Status-bar text and icons are forced light while a picture sits behind
                        // them.
                        barConfig.statusBarDarkFont(false);
                        barConfig.navigationBarDarkIcon(!androidx.datastore.preferences.core.c_2.P());
                        // The toolbar is registered as the library's title bar, and fullScreen
                        // stays false before init applies all the collected bar settings at once.
                        com.gyf.immersionbar.ImmersionBar titleBar = barConfig.titleBar(CalendarFragment.this.findView(R.id.toolbar));
                        titleBar.getBarParams().fullScreen = false;
                        titleBar.init();
                    }
                }
            });

        } else {
            // Passing null removes the white tint, so the icons return to their own colors.
            backItem.getIcon().setColorFilter(null);
            subscribeItem.getIcon().setColorFilter(null);
            popupItem.getIcon().setColorFilter(null);
            skinImageView.setImageDrawable(null);

            com.gyf.immersionbar.ImmersionBar barConfig = com.gyf.immersionbar.ImmersionBar.with(this);
            barConfig.getBarParams().statusBarColor = Color.TRANSPARENT;
            int defaultColor = ResourceHelper.getInstance().getThemeColor(R.attr.themeColorGround0, 0);
            barConfig.getBarParams().navigationBarColor = defaultColor;
            barConfig.statusBarDarkFont(!androidx.datastore.preferences.core.c_2.P());
            barConfig.navigationBarDarkIcon(!androidx.datastore.preferences.core.c_2.P());
            com.gyf.immersionbar.ImmersionBar titleBar = barConfig.titleBar(findView(R.id.toolbar));
            titleBar.getBarParams().fullScreen = false;
            titleBar.init();
            // The background falls back to themeColorBackground1, or to the os_background_1_color
            // resource when the theme does not define it.
            appBarLayout.setBackgroundColor(ResourceHelper.getInstance().getThemeColor(
                    R.attr.themeColorBackground1,
                    ResourceHelper.getInstance().getColor(R.color.os_background_1_color)));
        }

    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_calendar;
    }


    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 4001) {
            int year = msg.arg1;
            // A null obj, which is posted when the year has no labels, contributes no beans, so
            // the pass below strips every old label of that year.
            Map<String, CalendarBean> newSchemeMap = (Map) msg.obj;
            Map<String, CalendarBean> oldSchemeMap = calendarView.getAllSchemes();
            HashMap<String, CalendarBean> total = new HashMap<>();
            if (newSchemeMap != null) {
                total.putAll(newSchemeMap);
            }
            if (oldSchemeMap != null) {
                for (Map.Entry<String, CalendarBean> entry : oldSchemeMap.entrySet()) {
                    String key = entry.getKey();
                    CalendarBean oldBean = entry.getValue();
                    CalendarBean newBean = total.get(key);
                    if (newBean != null) {
                        CalendarExtraInfo oldExtra = (CalendarExtraInfo) oldBean.getExtra();
                        CalendarExtraInfo newExtra = (CalendarExtraInfo) newBean.getExtra();
                        if (newExtra != null && oldExtra != null) {
                            // Events and weather are copied from the old bean because the beans
                            // built by the label task carry only label bitmaps.
                            newExtra.setEventList(oldExtra.getEventList());
                            newExtra.setWeatherInfo(oldExtra.getWeatherInfo());
                        }
                    } else if (oldBean.getYear() == year) {
                        // Labels of the reloaded year are dropped from entries the new data no longer covers
                        CalendarExtraInfo oldExtra = (CalendarExtraInfo) oldBean.getExtra();
                        if (oldExtra != null) {
                            oldExtra.setLabelSelectBitmap(null);
                            oldExtra.setLabelBitmap(null);
                        }
                        total.put(key, oldBean);
                    } else {
                        total.put(key, oldBean);
                    }
                }
            }
            calendarView.setAllSchemes(total);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void initScrollListener() {
        // The scroll listener overrides nothing, so scrolling the calendar layout does no extra
        // work here.
        calendarLayout.setOnCalendarScrollListener(new CalendarLayout.OnCalendarScrollListener() {});
    }

    @Override
    public final void initViewModel() {
        viewModel = getViewModel(HomeViewModel.class);
    }

    /**
     * Returns false until initView has created the tab controller; after that it returns whatever
     * collapseAppBar returns.
     */
    public final boolean isHelperReady() {
        CalendarTabController controller = tabHelper;
        return controller != null && controller.collapseAppBar();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void initView(View view) {
        LogUtils.debugWithTag(TAG, "initView");
        FragmentActivity activity = getActivity();
        // These values are converted for the host's density; at density 3.0 they are 30, 72, 114
        // and 36 px.
        baseOffset = AppUtils.dpToPxForContext(activity, 10.0F);
        monthRowHeight = AppUtils.dpToPxForContext(activity, 24.0F);
        weekRowHeight = AppUtils.dpToPxForContext(activity, 38.0F);
        bottomOffset = AppUtils.dpToPxForContext(activity, 12.0F);

        tabHelper = new CalendarTabController(activity);
        // The flag defaults to true and is written false before the guide starts, so the guide
        // opens only on the first initView after the preferences are created, even if it is closed
        // early.
        if (CalendarSettings.getInstance().getPreferences().getBoolean("preference_first_guide", true)) {
            CalendarSettings.getInstance().getPreferences().edit().putBoolean("preference_first_guide", false).apply();
            startActivity(new Intent(activity, FirstGuideDialog.class));
        }
        appBarLayout = view.findViewById(R.id.appBarLayout);

        toolbar = view.findViewById(R.id.toolbar);
        skinImageView = view.findViewById(R.id.toolbar_image);
        tabHelper.iconView = skinImageView;
        redPointView = view.findViewById(R.id.view_red);
        statusBarPlaceholder = view.findViewById(R.id.status_bar_placeholder);
        // The placeholder height and the OS tab layout's top margin both grow by the status-bar
        // height, because the bars are set to a transparent status bar that the layout draws
        // under.
        statusBarPlaceholder.getLayoutParams().height = ScreenUtils.getStatusBarHeight(view.getContext());
        tabLayout = view.findViewById(R.id.tabLayout);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabLayout.getLayoutParams();
        layoutParams.topMargin += ScreenUtils.getStatusBarHeight(view.getContext());
        tabContainer = view.findViewById(R.id.tab_container);
        titleView = view.findViewById(R.id.text_title);
        subtitleView = view.findViewById(R.id.text_subtitle);
        CalendarTabController tabController = tabHelper;
        // Compact mode is stored on the controller and decides which strip carries the tabs: the
        // OS tab layout in the toolbar area, or the tab layout inside the date container.
        boolean compact = tabController.compactMode = ApiLevelChecker.isCompact();
        tabController.osTabLayout = tabLayout;
        tabController.dateContainer = tabContainer;
        if (compact) {
            // Compact mode shows the OS tab layout inside the toolbar area
            tabLayout.setShowBottomLine(false);
            tabLayout.setBackgroundColor(0);
            tabController.tabLayout = tabLayout.getTabLayout();
            tabController.dateContainer.setVisibility(View.GONE);
            tabController.osTabLayout.setVisibility(View.VISIBLE);
            tabController.tabLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            tabController.tabLayout.setSelectedTabIndicatorHeight(0);
            tabController.tabLayout.setSelectedTabIndicatorColor(0);
        } else {
            // Outside compact mode the OS tab layout is made INVISIBLE rather than GONE, so it
            // keeps its space in the layout.
            tabController.tabLayout = (TabLayout) tabContainer.findViewById(2131296652);
            tabController.dateContainer.setVisibility(View.VISIBLE);
            tabController.osTabLayout.setVisibility(View.INVISIBLE);
        }
        FrameLayout.LayoutParams tabParams = (CollapsingToolbarLayout.LayoutParams) tabController.osTabLayout.getLayoutParams();
        // The controller's top offset shifts the OS tab layout in both modes.
        tabParams.topMargin += tabController.topOffset;
        tabController.osTabLayout.setLayoutParams(tabParams);
        tabController.tabLayout.a(tabController);
        CalendarTabController appBarController = tabHelper;
        appBarController.appBarLayout = appBarLayout;
        // The app bar starts collapsed, and a custom drag callback is installed on its behavior.
        appBarController.appBarLayout.setExpanded(false);
        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarController.appBarLayout.getLayoutParams()).getBehavior()).setDragCallback(
                new AppBarDragCallback());
        // The offset listener is created lazily and kept on the controller, so repeated setups
        // reuse the same instance.
        if (appBarController.appBarListener == null) {
            appBarController.appBarListener = new AppBarStateListener(appBarController);
        }
        appBarController.appBarLayout.addOnOffsetChangedListener(appBarController.appBarListener);
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarController.appBarLayout.getLayoutParams()).getBehavior();
        // Whichever of the two custom behavior types is attached has its flag cleared; any other
        // behavior is left alone.
        if (behavior instanceof FixAppBarLayoutBehavior) {
            ((FixAppBarLayoutBehavior) behavior).enabled = false;
        }
        if (behavior instanceof SpringAppBarLayoutBehavior) {
            ((SpringAppBarLayoutBehavior) behavior).springEnabled = false;
        }
        CalendarTabController titleController = tabHelper;
        titleController.titleView = titleView;
        titleController.subtitleView = subtitleView;
        viewPager = view.findViewById(R.id.calendar_view_pager);
        calendarLayout = view.findViewById(R.id.calendar_layout);
        calendarView = view.findViewById(R.id.calendar_view);
        if (d1_2.y() || d1_2.x()) {
            calendarView.enableCompactLayout();
        }
        // If the view model already holds today's bean, that day is selected; the todayBean
        // observer selects it again whenever the value changes later.
        CalendarBean today = viewModel.todayBean.getValue();
        if (today != null) {
            calendarView.selectDate(today.getYear(), today.getMonth(), today.getDay());
        }
        calendarView.setOnCalendarLongClickListener(this);
        calendarView.setOnCalendarSelectListener(this);
        // The month-change listener overrides nothing, so month swipes trigger no callback here.
        calendarView.setOnMonthChangeListener(new MonthChangeListener() {

        });
        calendarView.setYearViewClickListener(new CallbackAdapter(2, this));
        calendarView.setOnYearChangeListener(new MultiCallbackAdapter(1, this));

        calendarView.setOnYearViewChangeListener(this);
        calendarView.setOnMonthViewOpenStateListener(this);
        Menu menu = toolbar.getMenu();
        MenuItem menuItemTwo = menu.findItem(R.id.search_agenda_event);
        menuItemOne = menu.findItem(R.id.agenda_subscribe);
        menuItemThree = menu.findItem(R.id.action_more);
        tabHelper.menuItem = menuItemOne;
        // The subscribe menu item is visible only in compact mode, and the controller keeps it so
        // it can update the tab icon.
        menuItemOne.setVisible(ApiLevelChecker.isCompact());
        tabHelper.updateTabIcon();
        menuItemTwo.setContentDescription(getString(R.string.search));
        menuItemOne.setContentDescription(getString(R.string.agenda_sm));
        menuItemThree.setContentDescription(getString(R.string.more));
        updateRedPoint();
        toolbar.setOnMenuItemClickListener(new CalendarClickHandler(2, this));
        SubscribeManager2 subscribeManager = SubscribeManager2.getInstance();
        SubscribeManager2.SubscribeListener listener = this.schemeListener;
        // The contains check keeps the listener from being added twice when initView runs again
        // for a recreated view.
        if (listener != null) {
            ArrayList<SubscribeManager2.SubscribeListener> listeners = subscribeManager.listeners;
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        } else {
            subscribeManager.getClass();
        }

        // The starting tab comes from the view model, but an intent with the SHOW_AGENDA action
        // overrides it with index 3. This happens only while isLoading is false, because the flag
        // is set right after and lives in the view model, which outlasts the view.
        int targetTab = viewModel.topTabIndex;
        Activity host = getActivity();
        boolean alreadyInited = viewModel.isLoading;
        if (host != null && !alreadyInited) {
            Intent intent = host.getIntent();
            String action = intent == null ? null : intent.getAction();
            if ("android.intent.action.SHOW_AGENDA".equals(action)) {
                targetTab = 3;
            }
        }
        viewModel.isLoading = true;
        currentTab = targetTab;
        ArrayList<CalendarTabItem> items = new ArrayList<>();
        String[] names = ResourceHelper.getInstance().getStringArray2(
                R.array.calendar_tab_name);
        TypedArray array = ResourceHelper.getInstance().getResources().obtainTypedArray(
                R.array.calendar_tab_icons);
        // Icon ids are copied into a plain array before the TypedArray is recycled. The item loop
        // is driven by the name count, so the icon array needs at least as many entries as the
        // names array, or rId[i] throws.
        int size = array.length();
        int rId[] = new int[size];
        for (int i = 0; i < rId.length; i++) {
            rId[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        // Each item's third argument is its position, so tab order, pager order and item order
        // coincide.
        for (int i = 0; i < names.length; i++) {
            items.add(new CalendarTabItem(names[i], rId[i], i));
        }
        tabItems = items;
        TabLayout allTabs = tabHelper.tabLayout;
        if (allTabs != null) {
            allTabs.n();
        }
        for (CalendarTabItem tabItem : items) {
            CalendarTabController itemController = tabHelper;
            TabLayout itemTabs = itemController.tabLayout;
            if (itemTabs == null) {
                continue;
            }
            // The custom tab layout depends on compact mode, and both layouts must contain the
            // icon and name views looked up below.
            int tabLayoutId = itemController.compactMode ? 2131492986 : 2131492987;
            TabLayout.f_2 tab = itemTabs.l();
            tab.b(tabItem.getTabName());
            Context context = itemController.tabLayout.getContext();
            int icon = tabItem.getIcon();
            Object lock = compat.ResourceHelper.lock;
            tab.b = androidx.core.content.ContextCompat.getDrawable(context, icon);
            TabLayout parent = tab.h;
            if (parent.G == 1 || parent.J == 2) {
                parent.u(true);
            }
            TabLayout.TabView tabView = tab.i;
            if (tabView != null) {
                tabView.g();
            }
            tab.a = tabItem;
            tab.f = LayoutInflater.from(tab.i.getContext()).inflate(tabLayoutId, tab.i, false);
            TabLayout.TabView customTabView = tab.i;
            if (customTabView != null) {
                customTabView.g();
            }
            View customView = tab.getCustomView();
            ImageView iconView = (ImageView) customView.findViewById(2131296690);
            TextView nameView = (TextView) customView.findViewById(2131297309);
            iconView.setImageResource(tabItem.getIcon());
            nameView.setText(tabItem.getTabName());
            ViewGroup.MarginLayoutParams nameParams = (ViewGroup.MarginLayoutParams) nameView.getLayoutParams();
            // Each side of the name gets a 5 dp margin, for example 10 px per side at density 2.0.
            nameParams.leftMargin = DisplayUtils.dpToPx(AppHolder.getContext(), 5.0F);
            nameParams.rightMargin = DisplayUtils.dpToPx(AppHolder.getContext(), 5.0F);
            nameView.setLayoutParams(nameParams);
            TabLayout targetTabs = itemController.tabLayout;
            targetTabs.b(tab, targetTabs.c.isEmpty());
        }
        CalendarTabController listenerController = tabHelper;
        // Tab selection events reach this fragment through CalendarTabListener, which is added
        // after all tabs exist.
        CalendarTabListener tabListener = new CalendarTabListener(this);
        TabLayout listenerTabs = listenerController.tabLayout;
        if (listenerTabs != null) {
            listenerTabs.a(tabListener);
        }
        androidx.lifecycle.SavedStateHandle savedState = viewModel.savedState;
        if (savedState != null) {
            // The SavedStateHandle flag records that the home view has been set up, and such
            // values are restored after process recreation.
            savedState.set("hasInitHomeFragment", Boolean.TRUE);
        }
        // User swiping is disabled, so pages change only programmatically.
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(new CalendarPagerAdapter(this, tabItems, calendarView));
        // Without smooth scrolling the pager jumps straight to the starting page.
        viewPager.setCurrentItem(currentTab, false);
        view.setOnTouchListener(new DismissTouchListener(this));
        toolbar.setOnTouchListener(new ViewTouchListener(0, this));
        // The layout listener runs once: it unregisters itself first, then, after the calendar has
        // been laid out, selects the current day in the view model, applies the starting tab's
        // mode and offsets, and queries events for the visible month.
        calendarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                calendarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewModel.selectDay(calendarView.getCurrentDate());
                CalendarTabItem myTab = tabItems.get(currentTab);
                applyTabItem(CalendarFragment.this, myTab);
                applyTabOffsets(myTab);
                updateMonthCalendars(calendarView.getCurrentMonthCalendars());
            }
        });
        // If the controller's configured zone ID differs from the saved home zone, or is unset,
        // and now lies inside the view's valid range, the view scrolls to the current time in the
        // home zone and both pagers reload. An empty home zone keeps the device zone.
        String customTz = CalendarSettings.getInstance().getHomeTimeZone();
        CalendarViewController ctrl = calendarView.controller;
        if (ctrl != null && calendarView.monthPager != null && calendarView.weekPager != null) {
            TimeZone oldTz = ctrl.calendarConfig.getTimeZone();
            // Re-sync "today" when the home time zone differs from the one the calendar was built with
            if ((oldTz == null || !TextUtils.equals(oldTz.getID(), customTz))
                    && calendarView.isInValidRange(Calendar.getInstance())) {
                Calendar cal = Calendar.getInstance();
                if (!TextUtils.isEmpty(customTz)) {
                    cal.setTimeZone(TimeZone.getTimeZone(customTz));
                }
                ctrl.scrollToCalendar(cal, true);
                calendarView.monthPager.notifyDataChanged();
                calendarView.weekPager.notifyDataChanged();
            }
        }
        // The header text is seeded from the current selection.
        tabHelper.updateSelectedDate(calendarView.getSelectedCalendar(), false);
        // App-bar scrolling fades the tab strip and, when a skin picture is shown, blends the
        // title and subtitle colors.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public final ArgbEvaluator evaluator = new ArgbEvaluator();

            @Override
            public final void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // A non-positive scroll range gives no meaningful fraction, so nothing changes
                // until the bar can scroll.
                if (totalScrollRange <= 0) return;
                // The transparent placeholder used during skin loads is a ColorDrawable, so it
                // does not count as a picture.
                boolean hasImage = skinImageView.getDrawable() != null
                        && !(skinImageView.getDrawable() instanceof ColorDrawable);
                // The fraction is the collapsed share of the range, clamped to 0..1; an offset of
                // -150 on a 300 px range gives 0.5, and the tab strip is drawn at half alpha.
                float fraction = Math.max(0f, Math.min(Math.abs(verticalOffset) * 1.0f / totalScrollRange, 1f));
                float alpha = 1f - fraction;
                tabLayout.setAlpha(alpha);
                if (hasImage) {
                    int startColor = ResourceHelper.getInstance().getColor(R.color.os_black);
                    int endColor = ResourceHelper.getInstance().getColor(R.color.os_white);
                    int titleColor = (Integer) evaluator.evaluate(fraction, startColor, Color.WHITE);
                    int subTitleColor = (Integer) evaluator.evaluate(fraction, endColor,
                            ResourceHelper.getInstance().getColor(R.color.os_white_10));
                    titleView.setTextColor(titleColor);
                    subtitleView.setTextColor(subTitleColor);
                } else {
                    // Without a picture both text colors stay fixed whatever the scroll position.
                    titleView.setTextColor(ResourceHelper.getInstance().getColor(R.color.os_black));
                    subtitleView.setTextColor(ResourceHelper.getInstance().getColor(R.color.os_white));
                }
            }
        });
        LogUtils.debugWithTag(TAG, "init calendar view");
        // Weather display defaults to true here, and week numbers default to false below.
        showWeather = CalendarSettings.getInstance().getPreferences().getBoolean(
                "preferences_show_weather", true);
        // selectTab needs the tab strip built above, and setLoading reads
        // tabItems.get(currentTab), so both must follow the tab construction.
        selectTab(currentTab, false);
        // The saved first day of the week goes through setCurrentPosition, where -1 means the
        // locale default.
        setCurrentPosition(CalendarSettings.getInstance().getFirstDayOfWeek2());
        setLoading(CalendarSettings.getInstance().getPreferences().getBoolean(
                "preferences_show_week_num", false));
        Boolean hasWeatherChanged = viewModel.weatherChanged.e();
        if (hasWeatherChanged != null && hasWeatherChanged) {
            needRefreshOnResume = true;
        }


    }


    /**
     * Pushes per-tab spacing into the calendar controller and asks the view to re-apply it. The
     * bottom offset is bottomOffset for any tab other than week or agenda, and 0 for those two.
     * The base offset is the action-bar height on the week tab and baseOffset otherwise. The row
     * offset is weekRowHeight on the week tab; otherwise it is monthRowHeight with week numbers,
     * or baseOffset without. Example at density 3.0 on the month tab with week numbers: bottom 36,
     * base 30, row 72. A null item or a missing controller changes nothing.
     */
    public final void applyTabOffsets(CalendarTabItem item) {
        if (item == null) {
            return;
        }
        int bottomVal = 0;
        if (!(item.isTabWeek() || item.isTabAgenda())) {
            bottomVal = bottomOffset;
        }
        calendarView.setOffsetBottom(bottomVal == 0 ? bottomOffset : 0);
        int baseOffsetVal = baseOffset;
        if (item.isTabWeek() && getActivity() != null) {
            int themeAttr = R.attr.dimensionactionBarSize;
            // On the week tab the base offset is the theme's action-bar size; without an activity
            // it stays baseOffset.
            int height = ThemeAttrs.getDimensionAttr(getActivity(), themeAttr);
            baseOffsetVal = height;
        }
        if (showWeekNum) {
            CalendarView view = calendarView;
            boolean week = item.isTabWeek();
            int unit = week ? weekRowHeight : monthRowHeight;
            CalendarViewController controller = view.controller;
            if (controller != null) {
                controller.bottomOffset = bottomVal;
                controller.baseOffset = baseOffsetVal;
                controller.rowOffset = unit;
                view.notifyOffsetChanged();
            }
        } else {
            CalendarView view = calendarView;
            boolean week = item.isTabWeek();
            int unit = week ? weekRowHeight : baseOffset;
            CalendarViewController controller = view.controller;
            if (controller != null) {
                controller.bottomOffset = bottomVal;
                controller.baseOffset = baseOffsetVal;
                controller.rowOffset = unit;
                view.notifyOffsetChanged();
            }
        }

    }

    @Override
    public final void observeViewModel() {
        viewModel.holidayLabels.f(this.getViewLifecycleOwner(), new EventLiveDataObserver(2, this));
        viewModel.eventUpdates.f(this.getViewLifecycleOwner(), new LiveDataObserverDispatcher(3, this));
        viewModel.selectedBean.observe(this.getViewLifecycleOwner(),
                new EventObserverDispatcher(3, this));
        viewModel.dateSelection.f(this.getViewLifecycleOwner(), new SelectedDateObserver());
        viewModel.weatherChanged.f(this.getViewLifecycleOwner(), new CalendarEventObserver(1, this));
        // Whenever the view model publishes a new today bean, the calendar selects that day; the
        // null check covers values arriving while no calendar view is bound.
        viewModel.todayBean.observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object o) {
                CalendarBean bean = (CalendarBean) o;
                CalendarView view = calendarView;
                if (view != null) {
                    view.selectDate(
                            bean.getYear(), bean.getMonth(), bean.getDay());
                }
            }
        });
    }

    /**
     * Remembers the last non-empty month list in the view model and asks the presenter to query
     * events for it. A null or empty list re-queries the remembered one instead. The cast relies
     * on createPresenter returning a CalendarPresenter.
     */
    public final void updateMonthCalendars(List<CalendarBean> beans) {
        if (CollectionUtils.isEmpty(beans)) {
            beans = viewModel.calendarBeans;
        } else {
            viewModel.calendarBeans = beans;
        }
        ((CalendarPresenter) presenter).queryEvents(beans);
    }

    @Override
    public final void setCalendarBeans(Map<String, CalendarBean> calendarBeanHashMap) {
        HashMap<String, CalendarBean> totalBeans = new HashMap<>();
        Map<String, CalendarBean> oldSchemeMap = calendarView.getAllSchemes();
        if (calendarBeanHashMap != null) {
            totalBeans.putAll(calendarBeanHashMap);
            if (oldSchemeMap != null) {
                HashMap<String, CalendarBean> retained = new HashMap<>();
                for (Map.Entry<String, CalendarBean> entry : oldSchemeMap.entrySet()) {
                    String key = entry.getKey();
                    CalendarBean oldBean = entry.getValue();
                    CalendarBean newBean = calendarBeanHashMap.get(key);
                    if (newBean != null) {
                        CalendarExtraInfo oldExtra = (CalendarExtraInfo) oldBean.getExtra();
                        CalendarExtraInfo newExtra = (CalendarExtraInfo) newBean.getExtra();
                        if (oldExtra != null && newExtra != null) {
                            newExtra.setLabelSelectBitmap(oldExtra.getLabelSelectBitmap());
                            newExtra.setLabelBitmap(oldExtra.getLabelBitmap());
                            newExtra.setWeatherInfo(oldExtra.getWeatherInfo());
                        }
                    } else {
                        CalendarExtraInfo oldExtra = (CalendarExtraInfo) oldBean.getExtra();
                        if (oldExtra != null) {
                            // The event list is cleared because the new event data has no entry
                            // for this day, while the day's labels stay.
                            oldExtra.setEventList(null);
                        }
                        retained.put(key, oldBean);
                    }
                }
                totalBeans.putAll(retained);
            }
        }

        calendarView.setAllSchemes(totalBeans);
        // The refresh re-stamps weather and republishes the selection from the freshly merged
        // beans.
        refreshCalendarState();
    }

    @Override
    public final void setCalendarType(LocalCalendarType calendarType) {
        // Any non-null calendar type turns the lunar line on and null turns it off; the header is
        // then rebuilt from the selection and the state refreshed.
        calendarView.setShowLunar(calendarType != null);
        tabHelper.updateSelectedDate(
                calendarView.getSelectedCalendar(), true);
        refreshCalendarState();
    }

    @Override
    public final IPresenter createPresenter() {
        return new CalendarPresenter();
    }

    @Override
    public final void onPermissionGranted() {
        // Once permission arrives, events are queried for the visible month, but only if the view
        // already reports a non-empty month list.
        LogUtils.debugWithTag(TAG, "doLoad");
        List<CalendarBean> currentMonthCalendars = calendarView.getCurrentMonthCalendars();
        if (CollectionUtils.isListNotEmpty(currentMonthCalendars)) {
            updateMonthCalendars(currentMonthCalendars);
        }
    }

    @Override
    public final void setLoading(boolean needWeekNumber) {
        this.showWeekNum = needWeekNumber;
        if (needWeekNumber) {
            calendarView.setMonthView(MixMonthView.class);
            calendarView.setWeekView(MixWeekView.class);
        } else {
            calendarView.setMonthView(CustomMonthView.class);
            calendarView.setWeekView(CustomWeekView.class);
        }
        applyTabOffsets(tabItems.get(currentTab));
    }

    @Override
    public final void setEmptyState(boolean needLunarDate) {
        // Sets lunar display straight from the flag, then rebuilds the header from the selection
        // and refreshes, in the same way setCalendarType does.
        calendarView.setShowLunar(needLunarDate);
        tabHelper.updateSelectedDate(
                calendarView.getSelectedCalendar(), true);
        refreshCalendarState();
    }

    @Override
    public final void setRefreshing(boolean show) {
        // Stores the weather display flag and refreshes, which fills or clears weather on the
        // today and selected beans.
        LogUtils.debugWithTag(TAG, "onUpdateWeatherShow: mIsShowWeather = " + showWeather
                + "   showWeather = " + show);
        showWeather = show;
        refreshCalendarState();
    }



    @Override
    public final void setCurrentPosition(int offset) {
        if (offset == -1) {
            offset = Calendar.getInstance().getFirstDayOfWeek();
        }
        switch (offset) {
            case Calendar.SUNDAY:
                calendarView.setFirstDaySunday();
                break;
            case Calendar.MONDAY:
                calendarView.setFirstDayMonday();
                break;
            case Calendar.TUESDAY:
                calendarView.setFirstDayTuesday();
                break;
            case Calendar.WEDNESDAY:
                calendarView.setFirstDayWednesday();
                break;
            case Calendar.THURSDAY:
                calendarView.setFirstDayThursday();
                break;
            case Calendar.FRIDAY:
                calendarView.setFirstDayFriday();
                break;
            case Calendar.SATURDAY:
                calendarView.setFirstDaySaturday();
                break;
            default:
                break;
        }
        CalendarTabController controller = tabHelper;
        Calendar calendar = controller.calendar;
        if (calendar != null) {
            calendar.setFirstDayOfWeek(offset);
            controller.selectedWeek = calendar.get(Calendar.WEEK_OF_YEAR);
            controller.updateHeaderText();
        }
    }

    @Override
    public final List<CalendarBean> getCalendarBeans() {
        // Returns the month list last remembered by updateMonthCalendars.
        return viewModel.calendarBeans;
    }

    @Override
    public final void onPackageInstalled(String packageName) {
        LogUtils.debugWithTag(TAG, "onPackageInstall:" + packageName);
        if ("com.rlk.weathers".equals(packageName)) {
            ThreadUtils.runOnMainThread(WeatherIconMapper.getInstance().pendingRefresh);
        }
    }

    @Override
    public final void onPackageUninstalled(String packageName) {
        LogUtils.debugWithTag(TAG, "onPackageUninstall:" + packageName);
        // When that package is removed, the cached current weather is dropped and the beans are
        // refreshed without it.
        if ("com.rlk.weathers".equals(packageName)) {
            WeatherIconMapper.getInstance().currentWeather = null;
            refreshCalendarState();
        }
    }

    @Override
    public final void onRefresh() {
        // Holiday labels are requested for the selected day's year; with no selection nothing is
        // requested.
        CalendarBean bean = calendarView.getSelectedCalendar();
        if (bean != null) {
            PageStyleManager.getInstance().requestHolidayLabelsForYear((bean.getYear()));
        }
    }

    @Override
    public final void onHolidayLabelsLoaded(int year, List<HolidayLabel> list) {
        // The label callback's work runs on a worker thread: it loads the label images (blocking) and
        // hands its result to the main thread before it touches the views.
        ThreadUtils.execute(new HolidayLabelTask(year, list));
    }

    /**
     * Expands each label's date span into per-day beans that carry an unselected and a selected
     * label bitmap, and reuses already loaded bitmaps where the image links match. The finished
     * map is posted with what 4001 and the year in arg1 for handleMessage. Only findSchemeBean is
     * called on the calendar view from this thread.
     */
    public final class HolidayLabelTask implements Runnable {
        public final int year;
        public final List<HolidayLabel> holidayLabels;

        public HolidayLabelTask(int year, List<HolidayLabel> holidayLabels) {
            this.year = year;
            this.holidayLabels = holidayLabels;
        }

        @Override
        public final void run() {
            CalendarView view = calendarView;
            if (view == null) {
                return;
            }
            final int targetYear = year;
            final List<HolidayLabel> labelList = holidayLabels;
            // No labels for the year: a message with a null map is still posted, which makes
            // handleMessage strip that year's old labels.
            if (labelList == null || labelList.size() == 0) {
                Handler handler = mainHandler;
                Message msg = handler != null ? handler.obtainMessage() : null;
                msg.what = 4001;
                msg.obj = null;
                msg.arg1 = targetYear;
                if (mainHandler != null) {
                    mainHandler.sendMessage(msg);
                }
                return;
            }
            HashMap<String, CalendarBean> newSchemeMap = new HashMap<>();
            for (HolidayLabel label : labelList) {
                CalendarDate startDate = new CalendarDate(label.getStartDate(), TimeZone.getDefault().getID());
                CalendarDate endDate = new CalendarDate(label.getEndDate(), TimeZone.getDefault().getID());
                // Counts whole days between start and end with truncation, and the end is
                // exclusive. An end seven days after the start at the same time of day gives 7
                // beans, from the start day to the day before the end. A span under 24 hours, or a
                // reversed span, gives 0 and the label is skipped.
                int dayCnt = (int) ((endDate.getMillis() - startDate.getMillis()) / 86400000L);
                if (dayCnt <= 0) {
                    continue;
                }
                for (int i = 0; i < dayCnt; i++) {
                    CalendarDate curDate = new CalendarDate(startDate);
                    curDate.addDays(i);
                    CalendarBean bean = androidx.activity.p_2.B(curDate.getDate());
                    CalendarBean find = view.findSchemeBean(bean);
                    // Each day gets a fresh extra, so the extras of beans already shown are read
                    // here but not modified.
                    CalendarExtraInfo newExtra = new CalendarExtraInfo();
                    bean.setExtra(newExtra);
                    if (find != null) {
                        CalendarExtraInfo oldExtra = (CalendarExtraInfo) find.getExtra();
                        // Reuse requires both old bitmaps to be present and both links to be
                        // unchanged; otherwise both images are fetched again.
                        if (oldExtra != null && oldExtra.getLabelBitmap() != null && oldExtra.getLabelSelectBitmap() != null) {
                            LabelBitmap labelSelectBitmap = oldExtra.getLabelSelectBitmap();
                            LabelBitmap labelBitmap = oldExtra.getLabelBitmap();
                            String labelSelectBitmapLink = labelSelectBitmap.getLink();
                            String holidayLabelSelectedBitmap = label.getImage();
                            String labelBitmapLink = labelBitmap.getLink();
                            String holidayLabelBitmapLink = label.getUnselectedPictureUrl();
                            // Reuse already loaded bitmaps when the label images are unchanged
                            if (StringUtils.equalsNullSafe(labelSelectBitmapLink, holidayLabelSelectedBitmap)
                                    && StringUtils.equalsNullSafe(labelBitmapLink, holidayLabelBitmapLink)) {
                                newExtra.setLabelBitmap(labelBitmap);
                                newExtra.setLabelSelectBitmap(labelSelectBitmap);
                                newSchemeMap.put(bean.toString(), bean);
                                continue;
                            }
                        }
                    }
                    Context context = getContext();
                    Bitmap labelBitmap = androidx.activity.p_2.c0(
                            ResourceHelper.getInstance().getDimensionPixelSize(R.dimen.label_width),
                            ResourceHelper.getInstance().getDimensionPixelSize(R.dimen.label_height),
                            context, label.getUnselectedPictureUrl());
                    Bitmap labelSelectBitmap = androidx.activity.p_2.c0(
                            ResourceHelper.getInstance().getDimensionPixelSize(R.dimen.label_width),
                            ResourceHelper.getInstance().getDimensionPixelSize(R.dimen.label_height),
                        getContext(), label.getImage());
                    // A null result leaves that label slot empty. Each wrapped bitmap keeps the
                    // link it came from, so the next reload can compare links.
                    if (labelBitmap == null) {
                        newExtra.setLabelBitmap(null);
                    } else {
                        newExtra.setLabelBitmap(new LabelBitmap(labelBitmap, label.getUnselectedPictureUrl()));
                    }
                    if (labelSelectBitmap == null) {
                        newExtra.setLabelSelectBitmap(null);
                    } else {
                        newExtra.setLabelSelectBitmap(new LabelBitmap(labelSelectBitmap, label.getImage()));
                    }

                    newSchemeMap.put(bean.toString(), bean);
                }
            }
            // If every label was skipped, nothing is posted and the year's previous labels stay as
            // they were.
            if (!newSchemeMap.isEmpty()) {
                Handler handler = mainHandler;
                Message msg = handler != null ? handler.obtainMessage() : null;
                msg.what = 4001;
                msg.obj = newSchemeMap;
                msg.arg1 = targetYear;
                if (mainHandler != null) {
                    mainHandler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public final void onCalendarClicked(CalendarBean calendarBean, boolean isClick) {
        if (tabHelper != null) {
            tabHelper.updateSelectedDate(calendarBean, false);
        }
        calendarView.getSelectedCalendar().setClick(isClick);
        refreshCalendarState();
    }

    /**
     * A long press creates an event only while the controller's current tab is the month tab; on
     * other tabs, or before the controller exists, it does nothing. The tracking report is sent
     * before the presenter call.
     */
    public final void handleCalendarLongClick(CalendarBean bean) {
        CalendarTabController controller = tabHelper;
        if (controller != null) {
            CalendarTabItem tabItem = controller.currentTab;
            if (tabItem != null && tabItem.isTabMonth()) {
                Tracker.report(TrackEvent.LONG_CLICK_SCHEDULE_IN_MONTH_VIEW);
                ((CalendarPresenter) presenter).createEventAtDate(bean);
            }
        }
    }

    /**
     * Out-of-range indexes are ignored and nothing changes. The widget subclass of the tab strip
     * receives the animate flag; any other strip type goes through its base selection call, which
     * is not given animate. The header then follows the new tab item.
     */
    public final void selectTab(int index, boolean animate) {
        if (index >= 0 && index < tabItems.size()) {
            currentTab = index;
            CalendarTabController controller = tabHelper;
            TabLayout.f_2 tab = controller.tabLayout.h(index);
            if (tab != null) {
                TabLayout tabs = controller.tabLayout;
                if (tabs instanceof com.transsion.calendar.widgets.tabs.TabLayout) {
                    ((com.transsion.calendar.widgets.tabs.TabLayout) tabs).selectTab(tab, animate);
                } else {
                    tabs.o(tab, true);
                }
            }
            CalendarTabController headerController = tabHelper;
            headerController.currentTab = tabItems.get(currentTab);
            headerController.updateHeaderText();
        }
    }

    /**
     * Reconfigures the calendar for a tab item. The year tab hides the month and week pagers and
     * the header, and shows the year pager on the selected or current year. The month tab sets
     * layout mode 0 and expands. Every other tab sets mode 1 and collapses. Outside the year tab,
     * a pending jump target in a different year moves the selection to the first day of that
     * year's first month.
     */
    public static void applyTabItem(CalendarFragment fragment, CalendarTabItem item) {
        if (item == null) {
            return;
        }
        int year = -1;
        if (item.isTabYear()) {
            if (fragment.getActivity() instanceof AllInOneActivity) {
                AllInOneActivity activity = (AllInOneActivity) fragment.getActivity();
            }
            if (fragment.calendarView.getSelectedCalendar() != null) {
                year = fragment.calendarView.getSelectedCalendar()
                        .getYear();
            } else {
                year = fragment.calendarView.getCurYear();
            }
            CalendarView view = fragment.calendarView;
            CalendarLayout layout = view.calendarLayout;
            if (layout != null && layout.headerView != null && !layout.isExpanded()) {
                view.calendarLayout.expand(0);
            }
            view.weekPager.setVisibility(View.GONE);
            view.controller.yearMode = true;
            view.header.setVisibility(View.GONE);
            view.yearViewPager.setVisibility(View.VISIBLE);
            YearViewPager yearPager = view.yearViewPager;
            // Page indexes count years from the configured minimum, so a year 30 above minYear
            // opens page 30, without smooth scrolling.
            int position = year - yearPager.config.minYear;
            yearPager.viewPager.setCurrentItem(position, false);
            view.monthPager.setVisibility(View.GONE);
            CalendarLayout layout2 = view.calendarLayout;
            if (layout2 != null && layout2.headerView != null) {
                // The offset is the layout height minus the week-header height; a 900 px layout
                // with a 120 px week header gives 780.
                layout2.setOffset(layout2.getHeight() - layout2.weekHeader.getHeight());
                layout2.headerView.setVisibility(View.INVISIBLE);
            }
            CalendarLayout layout3 = view.calendarLayout;
            if (layout3 != null && layout3.headerView != null) {
                layout3.expand(0);
            }
        } else {
            if (item.isTabMonth()) {
                CalendarLayout layout = fragment.calendarLayout;
                layout.mode = 0;
                layout.requestLayout();
                boolean expanded = fragment.calendarLayout.isExpanded();
                if (!expanded) {
                    fragment.calendarLayout.expand(0);
                }
                fragment.calendarView.updateViewMode();
                fragment.viewModel.loadingState.m(Boolean.TRUE);
            } else {
                CalendarLayout layout = fragment.calendarLayout;
                layout.mode = 1;
                layout.requestLayout();
                fragment.calendarView.updateViewMode();
                fragment.calendarLayout.collapse(0);
            }
        }
        if (!item.isTabYear()) {
            CalendarBean selectedBean = fragment.viewModel.jumpTarget.e();
            if (selectedBean != null
                    && selectedBean.getYear() != fragment.calendarView.getSelectedCalendar().getYear()) {
                fragment.calendarView.selectDate(selectedBean.getYear(), 1, 1);
            }
            fragment.viewModel.jumpTarget.m(null);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Masking uiMode isolates the night bits, so other mode bits do not affect the check.
        boolean isNight = (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar.getBarParams().statusBarColor = Color.TRANSPARENT;
        int defaultColor = ResourceHelper.getInstance().getThemeColor(R.attr.themeColorGround0, 0);
        immersionBar.getBarParams().navigationBarColor = defaultColor;
        immersionBar.statusBarDarkFont(!(skinImageView.getDrawable() != null && !(skinImageView.getDrawable() instanceof ColorDrawable))
                && !isNight);
        immersionBar.navigationBarDarkIcon(!isNight);
        com.gyf.immersionbar.ImmersionBar titleBar = immersionBar.titleBar(findView(R.id.toolbar));
        titleBar.getBarParams().fullScreen = false;
        titleBar.init();
        Dialog popup = popupDialog;
        if (popup != null && popup.isShowing()) {
            WindowManager.LayoutParams lp = popupDialog.getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            popupDialog.onWindowAttributesChanged(lp);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The main handler is created only once, and HolidayLabelTask posts its 4001 messages
        // through it. An idle handler is then queued on the main looper.
        super.onCreate(savedInstanceState);
        if (mainHandler == null) {
            mainHandler = new BaseFragment.MainHandlerCallback(this);
        }
        Looper.getMainLooper().getQueue().addIdleHandler(new CalendarIdleHandler(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        WeatherIconMapper.getInstance().listeners.remove(this);
        AppPackagePresenter packageWatcher = packagePresenter;
        if (packageWatcher != null) {
            packageWatcher.listener = null;
            getLifecycle().removeObserver(packagePresenter);
        }
        PageStyleManager pageStyleManager = PageStyleManager.getInstance();
        pageStyleManager.skinListeners.remove(this);
        pageStyleManager.holidayListeners.remove(this);

        SubscribeManager2 subscribeManager = SubscribeManager2.getInstance();
        SubscribeManager2.SubscribeListener listener = this.schemeListener;
        if (listener != null) {
            subscribeManager.listeners.remove(listener);
        } else {
            subscribeManager.getClass();
        }
    }

    @Override
    public final void onDestroyView() {
        viewModel.holidayLabels.l(this.getViewLifecycleOwner());
        viewModel.eventUpdates.l(this.getViewLifecycleOwner());
        viewModel.selectedBean.removeObservers(this.getViewLifecycleOwner());
        viewModel.dateSelection.l(this.getViewLifecycleOwner());
        viewModel.weatherChanged.l(this.getViewLifecycleOwner());
        viewModel.todayBean.removeObservers(this.getViewLifecycleOwner());
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Alpha 1 and translation 0 show the content fully and in its normal position.
        getActivity().findViewById(android.R.id.content).setAlpha(1.0f);
        getActivity().findViewById(android.R.id.content).setTranslationY(0.0f);
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        com.gyf.immersionbar.BarParams barParams = immersionBar.getBarParams();
        barParams.statusBarColor = Color.TRANSPARENT;
        int defaultColor = ResourceHelper.getInstance().getThemeColor(R.attr.themeColorGround0, 0);
        immersionBar.getBarParams().navigationBarColor = defaultColor;
        immersionBar.statusBarDarkFont(!(skinImageView.getDrawable() != null && !(skinImageView.getDrawable() instanceof ColorDrawable))
                && !androidx.datastore.preferences.core.c_2.P());
        immersionBar.navigationBarDarkIcon(!androidx.datastore.preferences.core.c_2.P());
        com.gyf.immersionbar.ImmersionBar titleBar = immersionBar.titleBar(findView(R.id.toolbar));
        titleBar.getBarParams().fullScreen = false;
        titleBar.init();
        // The app bar is expanded, without animation, only if its listener last recorded EXPANDED;
        // with no listener it is collapsed.
        appBarLayout.setExpanded(tabHelper.appBarListener != null
                && tabHelper.appBarListener.state == AppBarStateChangeListener.State.EXPANDED, false);
        updateRedPoint();
        if (needRefreshOnResume) {
            toggleAgendaMode(false);
            needRefreshOnResume = false;
        }
        // The placeholder height is read again from the bar library, and becomes 0 when there is
        // no activity.
        if (statusBarPlaceholder.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams layoutParams = statusBarPlaceholder.getLayoutParams();
            int height = 0;
            if (getActivity() != null) {
                FragmentActivity activity = getActivity();
                height = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(activity);
            }
            layoutParams.height = height;
            statusBarPlaceholder.requestLayout();
        }
        CalendarBean currentBean = calendarView.getCurrentDate();
        if (currentBean != null) {
            Calendar calendar = Calendar.getInstance();
            String homeTz = CalendarSettings.getInstance().getHomeTimeZone();
            if (!TextUtils.isEmpty(homeTz)) {
                calendar.setTimeZone(TimeZone.getTimeZone(homeTz));
            }
            // The day may have changed while the page was in the background
            if (calendar.get(Calendar.YEAR) != currentBean.getYear()
                    || calendar.get(Calendar.MONTH) + 1 != currentBean.getMonth()
                    || calendar.get(Calendar.DATE) != currentBean.getDay()) {
                CalendarBean selectDate = calendarView.getSelectedCalendar();
                // Calendar.MONTH is zero-based, hence the +1. If today's bean is the last day of a
                // month and the clock now shows the first of the next, the month check differs and
                // the scroll runs. The scroll is smooth only when the selection was still on the
                // old today; otherwise it jumps.
                boolean smoothScroll = currentBean.equals(selectDate);
                scrollToDate(calendar, smoothScroll);
            }
        }
    }

    @Override
    public final void scrollToDate(Calendar dateTime, boolean smooth) {
        if (dateTime == null) {
            return;
        }
        CalendarBean currentDate = calendarView.getCurrentDate();
        if (currentDate == null) {
            return;
        }
        CalendarView view = calendarView;
        if (view.isInValidRange(dateTime)) {
            view.controller.scrollToCalendar(dateTime, smooth);
            view.monthPager.notifyDataChanged();
            view.weekPager.notifyDataChanged();
            RecyclerView recyclerView = (RecyclerView) view.yearViewPager.viewPager.getChildAt(0);
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                YearGroupView groupView = (YearGroupView) recyclerView.getChildAt(i);
                groupView.invalidate();
            }
        }
        viewModel.selectDay(calendarView.getCurrentDate());
        refreshCalendarState();
    }

    /**
     * Changes layout only while the pager shows page 1, expanding or collapsing the calendar to
     * match expand. In every case it refreshes the current month, the bean state and the holiday
     * labels of the current year.
     */
    public final void toggleAgendaMode(boolean expand) {
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(1, false);
            if (expand && !calendarLayout.isExpanded()) {
                calendarLayout.expand(0);
            } else if (!expand && calendarLayout.isExpanded()) {
                calendarLayout.collapse(0);
            }
            TabLayout tabs = tabHelper.tabLayout;
            if (tabs != null) {
                TabLayout.f_2 tab = tabs.h(1);
                if (tab != null) {
                    tab.a();
                }
            }
        }
        calendarView.refreshCurrentMonth();
        refreshCalendarState();
        PageStyleManager.getInstance().requestHolidayLabelsForYear(
                calendarView.getCurYear());
    }

    /**
     * Stamps weather onto today's bean and onto the bean returned by getSelectedSchemeDate, or
     * clears it when weather is off. It copies the click flag and day difference onto that bean
     * and publishes it to currentBean. Without that bean, the plain selected bean is used and its
     * event list is cleared. When the year pager is visible and the selected date's year equals
     * the controller's current year, the visible year cells are invalidated.
     */
    public final void refreshCalendarState() {
        CalendarBean selectedCalendarBean = calendarView.getSelectedSchemeDate();
        CalendarBean todayCalendarBean = calendarView.getCurrentDate();
        CalendarBean selectedCalendar = calendarView.getSelectedCalendar();
        if (showWeather) {
            CalendarExtraInfo extra = (CalendarExtraInfo) todayCalendarBean.getExtra();
            if (extra == null) {
                // Extras are created lazily, so weather can be attached to days that have no
                // labels or events.
                extra = new CalendarExtraInfo();
                todayCalendarBean.setExtra(extra);
            }
            extra.setWeatherInfo(WeatherIconMapper.getInstance().getWeatherInfo(todayCalendarBean.getDate()));
        } else {
            CalendarExtraInfo extra = (CalendarExtraInfo) todayCalendarBean.getExtra();
            if (extra != null) {
                extra.setWeatherInfo(null);
            }
        }
        CalendarBean selectedBean = selectedCalendar;
        int diffDays = androidx.activity.p_2.r(selectedBean, todayCalendarBean);
        if (selectedCalendarBean != null) {
            selectedCalendarBean.setClick(selectedBean.isClick());
            selectedCalendarBean.setDiffToCurrentDay(diffDays);
            if (showWeather) {
                CalendarExtraInfo extra = (CalendarExtraInfo) selectedCalendarBean.getExtra();
                if (extra == null) {
                    extra = new CalendarExtraInfo();
                    selectedCalendarBean.setExtra(extra);
                }
                extra.setWeatherInfo(WeatherIconMapper.getInstance().getWeatherInfo(selectedCalendarBean.getDate()));
            } else {
                CalendarExtraInfo extra = (CalendarExtraInfo) selectedCalendarBean.getExtra();
                if (extra != null) {
                    extra.setWeatherInfo(null);
                }
            }
            viewModel.currentBean.setValue(selectedCalendarBean);
        } else {
            if (selectedCalendar != null) {
                CalendarExtraInfo extra = (CalendarExtraInfo) selectedCalendar.getExtra();
                if (extra != null) {
                    extra.setEventList(null);
                }
                selectedCalendar.setDiffToCurrentDay(diffDays);
                if (showWeather) {
                    if (extra == null) {
                        extra = new CalendarExtraInfo();
                        selectedCalendar.setExtra(extra);
                    }
                    extra.setWeatherInfo(WeatherIconMapper.getInstance().getWeatherInfo(selectedCalendar.getDate()));
                } else if (extra != null) {
                    extra.setWeatherInfo(null);
                }
            } else {
                // Neither bean is available, so the case is logged and null is published as the
                // current bean.
                LogUtils.errorWithTag(TAG, "setSelectedCalendar: selectedCalendarBean is null");
            }
            viewModel.currentBean.setValue(selectedCalendar);
        }
        if (viewModel.dateSelection.e() != null) {
            boolean isVisibleYearViewPager = calendarView.yearViewPager.getVisibility() == View.VISIBLE;
            if (isVisibleYearViewPager) {
                CalendarView view = calendarView;
                CalendarBean currDateBean = viewModel.dateSelection.e();
                boolean isYearSame = currDateBean.getYear() == view.controller.currentDate.getYear();
                if (isYearSame) {
                    RecyclerView recyclerView = (RecyclerView) view.yearViewPager.viewPager.getChildAt(0);
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        YearGroupView groupView = (YearGroupView) recyclerView.getChildAt(i);
                        groupView.invalidate();
                    }
                }
            }
        }
    }

    /**
     * The red point shows while firstSettingRedPoint is true, or while firstSMRedPoint is true and
     * at least one subscription exists; both flags default to true. Example: with the settings
     * flag false, the subscription flag true and no subscriptions, it is hidden.
     */
    public final void updateRedPoint() {
        if (CalendarSettings.getInstance().getPreferences().getBoolean(
                "firstSettingRedPoint", true)
                || (CalendarSettings.getInstance().getPreferences().getBoolean("firstSMRedPoint", true)
                && CollectionUtils.isListNotEmpty(SubscribeManager2.getInstance().getSubscribes()))) {
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new popup on every call and keeps its views in fields for the click handlers. The
     * subscription entry is hidden when there are no subscriptions, and each entry's red point
     * follows its own preference flag.
     */
    public final void showPopupMenu() {
        if (getActivity() == null) {
            return;
        }
        boolean hasJobs = CollectionUtils.isListNotEmpty(SubscribeManager2.getInstance().getSubscribes());
        FrameLayout popupView = (FrameLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.overflow_menu_layout, null);
        popupItemTop = popupView.findViewById(R.id.agenda_setting);
        smRedPointButton = popupView.findViewById(R.id.sm_tab_red_point);
        smRedPointButton.setPointColor(ResourceHelper.getInstance().getColor(
                R.color.os_support_alert_color));
        smRedPointButton.setIsNeedRedPoint(CalendarSettings.getInstance().getPreferences().getBoolean(
                "firstSMRedPoint", true));
        if (!hasJobs) {
            smRedPointButton.setVisibility(View.GONE);
        }
        popupItemBottom = popupView.findViewById(R.id.agenda_about);
        settingRedPointButton = popupView.findViewById(R.id.settings_red_point);
        settingRedPointButton.setPointColor(ResourceHelper.getInstance().getColor(
                R.color.os_support_alert_color));
        settingRedPointButton.setIsNeedRedPoint(
                CalendarSettings
                        .getInstance()
                        .getPreferences()
                        .getBoolean("firstSettingRedPoint", true));
        popupWindow = new PopupWindow(popupView);

        popupItemTop.setOnClickListener(new ClickActionListener(3, this));
        popupItemBottom.setOnClickListener(new ActionClickDispatcher(1, this));
        settingRedPointButton.setOnClickListener(new ClickActionHandler(2, this));
        smRedPointButton.setOnClickListener(new TaggedClickListener(1, this));
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and touchable outside means a tap outside the popup dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(toolbar, Gravity.CENTER_VERTICAL, 0, Gravity.END);
    }

}
