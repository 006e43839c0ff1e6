/*
 * Shows a list of important days under a collapsing app bar and runs a multi-select mode over it.
 * The presenter's loadImportantDays delivers its results to onList, which either shows an empty
 * state or fills the adapter and keeps its item list in the shared SelectionViewModel. That view
 * model holds the selected flag, the selected count (position) and the items, and it outlives the
 * view, so initViews rebuilds the selection UI from it. The back callback, the navigation icon,
 * the back-key listener, onPause (when the first tab is current) and exitSelectMode all leave
 * select mode. EventBus delete messages remove a row while selecting and recount the selection;
 * registering in onCreateView is paired with unregistering in onDestroyView.
 */
package com.android.calendar.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.datastore.preferences.protobuf.d1_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.anim2.BezierInterpolator;
import app.calendar.callbacks.BaseMvpFragment;
import app.calendar.dispatch.AnimationController;
import app.calendar.dispatch.SelectionViewModel;
import app.calendar.events.CalendarDividerItem;
import app.calendar.events.EventItem;
import app.calendar.events.ImportantDayAdapter;
import app.calendar.ui.ViewClickDispatcher;
import app.math.EventTracker;
import app.util2.ClickUtils;
import app.util2.CollectionUtils;
import app.util2.DebouncedClickListener;
import app.util2.ResourceHelper;
import app.util2.ScreenUtils;
import app.util2.StringUtils;
import bounce.MediaPlayer;
import com.airbnb.lottie.LottieAnimationView;
import com.android.calendar.AllInOneActivity;
import com.android.calendar.R;
import com.android.calendar.base.mvp.IPresenter;
import com.android.calendar.main.presenter.ImportantDayPresenter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.transsion.calendar.events.bean.EventInfo;
import com.transsion.calendar.widgets.calendarview.CalendarLayout;
import com.transsion.widgetslib.view.swipmenu.OSSwipeMenuLayout;
import image.callback.ListCallback;
import slider.NestScrollHelper;
import ui.display.DisplayUtils;
import ui.display.ThemeAttrs;
import ui.divider.ListDividerDecoration;
import message.DeleteEventMessage;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import theme.NightModeUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * As a CalendarLayout.ScrollableChild it answers isScrollEnabled and isAtTop, and as a
 * ListCallback it receives loaded lists in onList.
 */
public class ImportantDayFragment extends BaseMvpFragment implements CalendarLayout.ScrollableChild, ListCallback {
    /**
     * Compared with viewModel.bottomTabIndex in onPause and passed to the foot bar's
     * ToolbarStateCallback.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set in onAttach only when the host context implements SelectionListener, so it may stay
     * null; initViews checks it before use.
     */
    public SelectionListener selectListener;
    public ImportantDayAdapter adapter;
    public RecyclerView recyclerView;
    public CollapsingToolbarLayout collapsingToolbar;
    public CheckBox cb_select_all;
    /**
     * Shared selection state: selected flag, position (the selected count) and the items list that
     * the adapter shows.
     */
    public SelectionViewModel selectStates;
    public View view_empty;
    public ImageView image_empty;
    public HomeViewModel viewModel;
    public LottieAnimationView imageTipAnim;
    /**
     * On back, this callback leaves select mode. exitSelectMode disables it again.
     */
    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            exitSelectMode();
        }
    };

    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public AppBarOffsetListener offsetListener;

    /**
     * Returns false at the first item whose data is not selected; for an empty list the loop never
     * runs and the result is true.
     */
    public static boolean allItemsSelected(ImportantDayFragment fragment) {
        List items = fragment.selectStates.items;
        for (int i = 0; i < items.size(); i++) {
            if (!((EventItem) items.get(i)).data.isSelect()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return 2131492964;
    }

    @Override
    public void initViewModel() {
        viewModel = getViewModel(HomeViewModel.class);
    }

    @Override
    public void initViews(View rootView) {
        selectStates = getViewModel(SelectionViewModel.class);
        recyclerView = rootView.findViewById(R.id.search_recycler_view);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
        // The status bar height is added to the app bar's layout height, so the bar reaches under
        // the status bar, which onResume colours with 0.
        int titleHeight = appBarLayout.getLayoutParams().height + ScreenUtils.getStatusBarHeight(rootView.getContext());
        appBarLayout.getLayoutParams().height = titleHeight;
        collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar_layout);
        collapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        toolbar = rootView.findViewById(R.id.toolbar);
        view_empty = rootView.findViewById(R.id.layout_empty);
        imageTipAnim = rootView.findViewById(R.id.imageTipAnime);
        cb_select_all = rootView.findViewById(R.id.cb_select_all);
        image_empty = rootView.findViewById(R.id.image_empty);
        Resources resources = getContext().getResources();
        int extraTopBottom = resources.getDimensionPixelOffset(2131165412);
        // The empty view's bottom margin is twice a dimension minus the navigation bar height; for
        // example 40 px and a 48 px bar give 32 px, and a taller bar makes the margin negative.
        int bottomHeight = extraTopBottom * 2 - DisplayUtils.getNavigationBarHeight();
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) view_empty.getLayoutParams();
        layoutParams.bottomMargin = bottomHeight;
        view_empty.setLayoutParams(layoutParams);
        AllInOneActivity allActivity = (AllInOneActivity) getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        // Without an item animator, the notify calls in selectAll and onReceiveDeleteEventMessage
        // redraw rows without default change animations.
        recyclerView.setItemAnimator(null);
        ListDividerDecoration itemDecoration = new ListDividerDecoration(getContext());
        Drawable drawable = getActivity().getDrawable(2131231269);
        // The divider drawable is required; if it cannot be loaded, view creation fails here with
        // IllegalArgumentException.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        itemDecoration.divider = drawable;
        itemDecoration.dividerFilter = new NotLastItemChecker(this);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new ImportantDayAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.selectListener = new SelectItemListener(this);
        adapter.itemLongClickListener = new CallbackHolder(this);
        // Raised so the app bar draws above the list inside the CoordinatorLayout.
        appBarLayout.bringToFront();
        // attach may return null; the effect is enabled only when present, but it is passed to the
        // offset listener either way.
        MediaPlayer effect = NestScrollHelper.attach(recyclerView, 0);
        if (effect != null) {
            effect.enabled = true;
        }
        // The listener is created for each view, together with the effect attached to its list.
        offsetListener = new AppBarOffsetListener(this, effect);
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        toolbar.setOnMenuItemClickListener(new ToolbarMenuClickListener(this));
        Menu menu = toolbar.getMenu();
        MenuItem item_search = menu.findItem(R.id.menu_search);
        MenuItem item_add_event = menu.findItem(R.id.add_event);
        item_search.setContentDescription(getString(2131952157));
        item_add_event.setContentDescription(getString(2131952441));
        // The navigation icon is only set while selecting, so this click exits select mode.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitSelectMode();
            }
        });
        ClickUtils.setFootOptBarDebouncedListener(allActivity.footBar,
                new ToolbarStateCallback(DEFAULT_INDEX, this));
        cb_select_all.setOnClickListener(new DebouncedClickListener(0, new ViewClickDispatcher(1, this)));
        // Restores select mode after the view is recreated, because selectStates keeps the flag,
        // count and items across views.
        if (selectStates != null && selectStates.selected) {
            if (selectListener != null) {
                selectListener.clearSelection();
            }
            allActivity.footBar.restore(); // the selection bar in the tab bar's place
            Drawable sDrawable1 = ThemeAttrs.getDrawableAttr(getContext(), R.attr.selection_close_icon);
            toolbar.setNavigationIcon(sDrawable1);

            // position is the selected count: 0 uses a plain string, any other value a plural
            // string with the count as quantity and argument, for example 3 gives the form for 3.
            if (selectStates.position == 0) {
                collapsingToolbar.setTitle(getActivity().getString(2131952337));
            } else {
                collapsingToolbar.setTitle(getActivity().getResources()
                        .getQuantityString(2131820549, selectStates.position, selectStates.position));
            }
            toolbar.getMenu().findItem(R.id.menu_search).setVisible(false);
            toolbar.getMenu().findItem(R.id.add_event).setVisible(false);
            cb_select_all.setVisibility(View.VISIBLE);
            // The foot bar's select action is enabled only when at least one item is selected.
            if (hasSelectedItems()) {
                allActivity.footBar.setSelectEnabled(true);
            } else {
                allActivity.footBar.setSelectEnabled(false);
            }
            adapter.selectMode = true;
        }
    }

    @Override
    public void loadData() {
        ((ImportantDayPresenter) presenter).loadImportantDays();
    }

    @Override
    public void observeData() {
        // Observed with this fragment as owner; onDestroyView removes these observers again.
        CalendarViewModel.getInstance().isRefreshing.observe(this, new ObserverDispatcher(1, this));
    }

    @Override
    public IPresenter createPresenter() {
        return new ImportantDayPresenter();
    }

    /**
     * All three fades use the one instance returned by AnimationController.getInstance(), which
     * holds a single animation slot. Each step cancels whatever animation is in that slot, unless
     * an earlier step of this call started it, and then replaces it with its own.
     */
    public void exitSelectMode() {
        // The flag and the back callback are cleared first, so later back presses go to other
        // handlers and onPause does not exit twice.
        selectStates.selected = false;
        backPressedCallback.setEnabled(false);
        AllInOneActivity allActivity = (AllInOneActivity) getActivity();
        toolbar.getMenu().findItem(R.id.menu_search).setVisible(true);
        toolbar.getMenu().findItem(R.id.add_event).setVisible(true);
        toolbar.setNavigationIcon(null);
        cb_select_all.setVisibility(View.INVISIBLE);
        // Fade the tab bar in
        View clBottom = allActivity.tabBar;
        AnimationController tabController = AnimationController.getInstance();
        Animation lastTabAnimation = (AlphaAnimation) tabController.animation;
        if (lastTabAnimation != null) {
            lastTabAnimation.cancel();
        }
        Animation tabAnimation = new AlphaAnimation(0.0F, 1.0F);
        tabController.animation = tabAnimation;
        tabAnimation.setDuration(tabController.fadeInDuration);
        ((AlphaAnimation) tabController.animation).setInterpolator((BezierInterpolator) tabController.barInterpolator);
        clBottom.startAnimation((AlphaAnimation) tabController.animation);
        allActivity.tabBar.restore();
        // Fade the selection bar out
        View customizeBottomBar = allActivity.footBar;
        AnimationController footController = AnimationController.getInstance();
        Animation lastFootAnimation = (AlphaAnimation) footController.animation;
        if (lastFootAnimation != null && lastFootAnimation != tabAnimation) {
            lastFootAnimation.cancel();
        }
        Animation footAnimation = new AlphaAnimation(1.0F, 0.0F);
        footController.animation = footAnimation;
        footAnimation.setDuration(footController.fadeOutDuration);
        ((AlphaAnimation) footController.animation).setInterpolator((BezierInterpolator) footController.barInterpolator);
        customizeBottomBar.startAnimation((AlphaAnimation) footController.animation);
        allActivity.footBar.reset();
        // Fade the title bar in
        View appBar = collapsingToolbar;
        AnimationController appBarController = AnimationController.getInstance();
        Animation lastAppBarAnimation = (AlphaAnimation) appBarController.animation;
        if (lastAppBarAnimation != null && lastAppBarAnimation != tabAnimation
                && lastAppBarAnimation != footAnimation) {
            lastAppBarAnimation.cancel();
        }
        Animation appBarAnimation = new AlphaAnimation(0.0F, 1.0F);
        appBarController.animation = appBarAnimation;
        appBarAnimation.setDuration(appBarController.fadeInDuration);
        ((AlphaAnimation) appBarController.animation).setInterpolator((BezierInterpolator) appBarController.appBarInterpolator);
        appBar.startAnimation((AlphaAnimation) appBarController.animation);
        // After the fades, the checkbox, title and every item's flag are reset; selectAll notifies
        // all rows before adapter.selectMode turns off.
        cb_select_all.setChecked(false);
        collapsingToolbar.setTitle(getActivity().getString(2131952153));
        selectAll(false);
        adapter.selectMode = false;
    }

    @Override
    public void onList(List list) {
        // When the list is reported empty, nothing changes and the current view stays as it was.
        if (CollectionUtils.isListNotEmpty(list)) {
            // A list holding only one CalendarDividerItem has no real days, so the empty state is
            // shown and the adapter is cleared.
            if (list.size() == 1 && list.get(0) instanceof CalendarDividerItem) {
                updateEmptyView(true);
                adapter.setItems(null);
            } else {
                updateEmptyView(false);
                // While selecting, newly loaded items are not used and the adapter is given the
                // saved selectStates.items so selection flags survive a reload; otherwise the
                // adapter's items become the shared list.
                if (!selectStates.selected) {
                    adapter.setItems(list);
                    selectStates.items = adapter.items;
                } else {
                    adapter.setItems(selectStates.items);
                }
            }
        }
    }

    /**
     * Stops at the first selected item; an empty list gives false.
     */
    public boolean hasSelectedItems() {
        List items = selectStates.items;
        for (int i = 0; i < items.size(); i++) {
            if (((EventItem) items.get(i)).data.isSelect()) {
                return true;
            }
        }
        return false;
    }

    public void updateEmptyView(boolean isEmpty) {
        if (isEmpty) {
            view_empty.setVisibility(View.VISIBLE);
            // d1_2.u picks the static image; otherwise the Lottie animation is shown and loaded.
            if( d1_2.u) {
                imageTipAnim.setVisibility(View.GONE);
                image_empty.setVisibility(View.VISIBLE);
            }else {
                imageTipAnim.setVisibility(View.VISIBLE);
                image_empty.setVisibility(View.GONE);
                LottieAnimationView imageTipAnim = this.imageTipAnim;
                // Lottie asset folder depends on night mode and the OS variant
                String anim;
                // The asset path starts from "lottie" and a folder for night or day mode, then
                // gets a variant folder chosen by the d1_2 flags; images are read from that path
                // plus "images".
                if (NightModeUtils.isNightMode(getContext())) {
                    anim = androidx.activity.e_2.c(new StringBuilder("lottie"), File.separator, "empty_page_night");
                } else {
                    anim = androidx.activity.e_2.c(new StringBuilder("lottie"), File.separator, "empty_page");
                }
                if(d1_2.f){
                    anim = androidx.activity.e_2.c(EventTracker.pathOf(anim), File.separator, "hios");
                }else if(d1_2.g) {
                    anim = androidx.activity.e_2.c(EventTracker.pathOf(anim), File.separator, "xos");
                }else if(d1_2.u) {
                    anim = androidx.activity.e_2.c(EventTracker.pathOf(anim), File.separator, "itel");
                }else {
                    anim = androidx.activity.e_2.c(EventTracker.pathOf(anim), File.separator, "hios");
                }
                String dataPath = androidx.activity.e_2.c(EventTracker.pathOf(anim), File.separator, "data.json");
                String imagesPath = anim + File.separator+"images";
                // The animation restarts only when it is not running or its tag, the last loaded
                // data path, differs, so repeated empty updates do not restart a running
                // animation.
                if (!imageTipAnim.isAnimating() || !StringUtils.equalsNullSafe(dataPath,(String)imageTipAnim.getTag())) {
                    try {
                        imageTipAnim.cancelAnimation();
                        imageTipAnim.setAnimation(dataPath);
                        imageTipAnim.setImageAssetsFolder(imagesPath);
                        imageTipAnim.playAnimation();
                        // The tag is set only after playAnimation returns, so a failed load leaves
                        // the old tag and the next call tries again.
                        imageTipAnim.setTag(dataPath);
                    } catch (Exception e) {
                        Log.e("TsCalendar",
                                androidx.datastore.preferences.core.c_2.F("playAnimationEmptyPage:" + e.getMessage()));
                    }
                }
            }
        } else {
            // Leaving the empty state shows the list, resets the collapsing toolbar's scroll flags
            // and stops the tip animation.
            view_empty.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            AppBarLayout.LayoutParams params;
            params = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();
            params.setScrollFlags(19);
            appBarLayout.getChildAt(0).setLayoutParams(params);
            imageTipAnim.cancelAnimation();
        }
    }

    /**
     * Only items whose flag differs are changed, then rows 0 to size-1 are notified with the items
     * list as payload; an empty list notifies a range of 0.
     */
    public void selectAll(boolean isChecked) {
        List items = selectStates.items;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            EventItem item = (EventItem) items.get(i);
            if (item.data.isSelect() != isChecked) {
                item.data.setSelect(isChecked);
            }
        }
        adapter.notifyItemRangeChanged(0, size, items);
    }

    @Override
    public boolean isScrollEnabled() {
        // The list always allows the calendar layout to scroll it.
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Options menu is enabled, and the select listener is taken from the host when it
        // implements SelectionListener.
        setHasOptionsMenu(true);
        if (context instanceof SelectionListener) {
            selectListener = (SelectionListener) context;
        }
        // Registered with this fragment as lifecycle owner, so the dispatcher drops it when the
        // fragment is destroyed; it starts disabled.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dark mode is read from the night bits of uiMode; dark status and navigation icons are
        // used only in light mode.
        boolean isDarkMode = (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar.getBarParams().statusBarColor = 0;
        int barColor = ResourceHelper.getInstance().getThemeColor(R.attr.important_day_bar_color, 0);
        immersionBar.getBarParams().navigationBarColor = barColor;
        boolean darkIcons = !isDarkMode;
        immersionBar.statusBarDarkFont(darkIcons);
        immersionBar.navigationBarDarkIcon(darkIcons);
        // The toolbar is passed as title bar so it is placed below the status bar; fullScreen is
        // turned off before init applies the settings.
        com.gyf.immersionbar.ImmersionBar titleBar = immersionBar.titleBar(findView(R.id.toolbar));
        titleBar.getBarParams().fullScreen = false;
        titleBar.init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered once per created view; EventBus throws if the same subscriber registers
        // twice, so onDestroyView must unregister.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Null checks cover a view torn down before initViews ran.
        if (imageTipAnim != null) {
            if (imageTipAnim.isAnimating()) {
                imageTipAnim.cancelAnimation();
            }
            imageTipAnim.clearAnimation();
        }

        if (appBarLayout != null && offsetListener != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
        }
        EventBus.getDefault().unregister(this);
        CalendarViewModel.getInstance().isRefreshing.removeObservers(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any animation in the shared controller slot is cancelled, and the slot is left holding a
        // fresh fade-out that is cancelled at once.
        AnimationController controller = AnimationController.getInstance();
        Animation lastAnimation = (AlphaAnimation) controller.animation;
        if (lastAnimation != null) {
            lastAnimation.cancel();
        }
        Animation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        controller.animation = fadeOut;
        fadeOut.setDuration(controller.fadeOutDuration);
        ((AlphaAnimation) controller.animation).setInterpolator((BezierInterpolator) controller.appBarInterpolator);
        ((AlphaAnimation) controller.animation).cancel();
        int currentItem = viewModel.bottomTabIndex;
        // Select mode is left only when the home tab index equals DEFAULT_INDEX.
        if (currentItem == DEFAULT_INDEX && selectStates.selected) {
            exitSelectMode();
        }
    }

    /**
     * Delivered on the main thread, so the list and toolbar can be changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDeleteEventMessage(DeleteEventMessage message) {
        // Messages outside select mode, or before the adapter exists, are ignored.
        if (!selectStates.selected || adapter == null) {
            return;
        }
        List items = adapter.items;
        if (items == null || items.isEmpty()) {
            return;
        }
        // Linear search by eventId; only the first match is used, and an unknown id changes
        // nothing.
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            EventInfo event = (EventInfo) ((EventItem) items.get(i)).data;
            if (event.eventId == message.eventId) {
                position = i;
                break;
            }
        }
        if (position == -1) {
            return;
        }
        // The row is removed from adapter.items and only that position is notified.
        items.remove(position);
        adapter.notifyItemRangeRemoved(position, 1);
        // The selection is recounted; for example 5 items with 2 selected, after deleting a
        // selected one, leave 4 items and count 1, a plural title, an unchecked select-all and an
        // enabled foot bar.
        int count = 0;
        for (int i = 0; i < items.size(); ++i) {
            if (((EventItem) items.get(i)).data.isSelect()) {
                count++;
            }
        }
        selectStates.position = count;
        if (count == 0) {
            collapsingToolbar.setTitle(getActivity().getString(2131952337));
        } else {
            collapsingToolbar.setTitle(getActivity().getResources()
                    .getQuantityString(2131820549, selectStates.position, selectStates.position));
        }
        // Checked when every remaining item is selected; when the last item is deleted, count 0
        // equals size 0 and the box is checked.
        cb_select_all.setChecked(count == items.size());
        AllInOneActivity activity = (AllInOneActivity) getActivity();
        activity.footBar.setSelectEnabled(count > 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar.getBarParams().statusBarColor = 0;
        int barColor = ResourceHelper.getInstance().getThemeColor(R.attr.important_day_bar_color, 0);
        immersionBar.getBarParams().navigationBarColor = barColor;
        immersionBar.statusBarDarkFont(!androidx.datastore.preferences.core.c_2.P());
        immersionBar.navigationBarDarkIcon(!androidx.datastore.preferences.core.c_2.P());
        com.gyf.immersionbar.ImmersionBar titleBar = immersionBar.titleBar(findView(R.id.toolbar));
        titleBar.getBarParams().fullScreen = false;
        titleBar.init();
        // The view takes focus so its key listener receives BACK; it consumes only ACTION_DOWN
        // while selecting and otherwise returns false.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (selectStates.selected) {
                        exitSelectMode();
                        return true;
                    }
                }
                return false;
            }
        });
        // openedMenu is static, so a swipe menu left open anywhere is closed at once, with its
        // scroller aborted first.
        if (OSSwipeMenuLayout.openedMenu != null) {
            OSSwipeMenuLayout.openedMenu.swipeHelper.scroller.abort();
            OSSwipeMenuLayout.openedMenu.closeImmediately();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean isAtTop() {
        // False before initViews has set the list; otherwise true only when the list is not
        // scrolled at all.
        return recyclerView != null && recyclerView.computeVerticalScrollOffset() == 0;
    }

    public interface SelectionListener {
        /**
         * Called by initViews when select mode is restored after the view is recreated.
         */
        void clearSelection();
    }

}
