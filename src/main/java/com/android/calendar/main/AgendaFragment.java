/*
 * Shows the agenda as one scrolling list of date rows and events, and keeps the date of the top
 * visible row in step with HomeViewModel. AgendaPresenter loads either a date range around
 * defaultBean or the results for searchKeyword, and hands them back through onEventsLoaded for a
 * full load or onEventsLoadedWithFlag for a load at one end. The scroll listener maps the first
 * visible row to a CalendarBean with toCalendarBean and hands it to the view model. lastPosition,
 * selectedBean and the two loading flags are shared by the listener and both load callbacks.
 * initViews reads viewModel, so initViewModel must have run before it.
 */
package com.android.calendar.main;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.p_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.datastore.preferences.protobuf.d1_2;
import androidx.datastore.preferences.protobuf.r0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.events.DateHeaderItem;
import app.calendar.events.DayItem;
import app.calendar.events.EventItemAdapter;
import app.calendar.wrappers.EventListView;
import app.calendar.callbacks.BaseMvpFragment;
import app.calendar.ui.CallbackAdapter;
import app.calendar.ui.EventLiveDataObserver;
import ui.divider.ListDividerDecoration;
import ui.display.DisplayUtils;
import effect.FootEffectHelper;
import slider.NestScrollHelper;
import app.calendar.dispatch.EventObserverDispatcher;
import observer.FootCallback;
import app.calendar.dispatch.LiveDataObserverDispatcher;
import app.util2.CollectionUtils;
import app.util2.StringUtils;
import app.util2.ResourceHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.android.calendar.R;
import com.android.calendar.base.mvp.IPresenter;
import com.android.calendar.main.helper.EventLongClickPopHelper;
import com.android.calendar.main.presenter.AgendaPresenter;
import com.transsion.calendar.common.adapter.manager.TopLinearLayoutManager;
import com.transsion.calendar.events.bean.EventInfo;
import com.transsion.calendar.widgets.calendarview.CalendarLayout;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import java.util.Calendar;
import java.util.List;

public class AgendaFragment extends BaseMvpFragment implements CalendarLayout.OnCalendarScrollListener, EventListView {

    /**
     * Static, so it is shared by every instance: when true, the next full load with items skips
     * its scroll to lastPosition and clears the flag.
     */
    public static boolean skipNextScroll;
    public CalendarBean selectedBean;
    public CalendarBean defaultBean;
    public Calendar currentCalendar;
    /**
     * Adapter index of the top row as last seen by the scroll listener or set by a load. It starts
     * at -1, so the first real scroll always counts as a change.
     */
    public int lastPosition = -1;
    public RecyclerView recyclerView;
    public EventItemAdapter agendaAdapter;
    public TopLinearLayoutManager topLayoutManager;
    public EventLongClickPopHelper longClickHelper;
    public View emptyView;
    public LottieAnimationView emptyAnimation;
    public ImageView emptyImage;
    public TextView emptyText;
    public HomeViewModel viewModel;
    public boolean resumeReload;
    public CallbackAdapter eventsCallback;
    /**
     * loadingEarlier and loadingLater are each set at most once per edge by the scroll listener. A
     * full load clears both, and a load at one end clears only the flag for its own direction.
     */
    public boolean loadingEarlier;
    public boolean loadingLater;
    public boolean searchEnabled;
    public String searchKeyword;
    /**
     * The keyword last passed into applySearchKeyword, kept so a repeated keyword is ignored;
     * searchKeyword alone decides search mode in loadData and in the scroll listener.
     */
    public String lastSearchKeyword;
    /**
     * Read once at construction; in the empty state it chooses the static image (true) or the
     * animation (false).
     */
    public final boolean isCompactLayout = d1_2.u;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_agenda;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The popup helper joins the lifecycle before the base class's onCreate runs, and
        // isScrolledToTop relies on it being non-null.
        longClickHelper = new EventLongClickPopHelper((AppCompatActivity) getActivity());
        getLifecycle().addObserver(longClickHelper);
        super.onCreate(savedInstanceState);
        currentCalendar = Calendar.getInstance();
        // Must exist before initViews, which gives it to the adapter as its listener.
        eventsCallback = new CallbackAdapter(2, this);
    }

    @Override
    public final void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // RecyclerView also calls onScrolled with 0,0 after a layout pass that changes the
                // visible range; those calls are ignored.
                if (dx == 0 && dy == 0) return;

                // While a search is shown, the rows are search results, and the top row must not
                // move the selected date.
                if (!TextUtils.isEmpty(searchKeyword)) {
                    return;
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                // This local shadows the field of the same name, which is why the field is written
                // below as AgendaFragment.this.lastPosition.
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                if (firstPosition < 0) {
                    return;
                }

                // Only a change of top row is handled. For example, many small scroll steps while
                // row 5 stays at the top cause one update, on the first step that brings row 5 up.
                if (AgendaFragment.this.lastPosition == firstPosition) {
                    return;
                }
                CalendarBean target = toCalendarBean(agendaAdapter.getItem(firstPosition));
                // Stored even when the row maps to no date, so that row is not checked again on
                // the next scroll step.
                AgendaFragment.this.lastPosition = firstPosition;
                if (target != null && target.compareTo(selectedBean) != 0) {
                    // The first four rows (0 to 3) count as near the start of the list.
                    if (firstPosition <= 3 && ((AgendaPresenter) presenter).isLoadingAfter && !loadingEarlier) {
                        loadingEarlier = true;
                    }
                    // The last visible row is the final item of the adapter.
                    if (lastPosition >= recyclerView.getAdapter().getItemCount() - 1 && ((AgendaPresenter) presenter).isLoadingBefore && !loadingLater) {
                        loadingLater = true;
                    }
                    if (target.compareTo(selectedBean) != 0) {
                        selectedBean = target;
                        viewModel.scrolledBean.m(selectedBean);
                    }
                }
            }
        });
    }

    @Override
    public final boolean isScrolledToTop() {
        // 检查是否滚动到顶部
        boolean atTop = recyclerView != null && recyclerView.computeVerticalScrollOffset() == 0;
        if(atTop) longClickHelper.dismissPopup();
        return atTop;
    }

    @Override
    public final void initViewModel() {
        viewModel = getViewModel(HomeViewModel.class);
        //如果当前没有设置日期，则设置为今天
        if (viewModel.selectedDate.getValue() == null) {
            viewModel.selectDay(p_2.z(Calendar.getInstance().getTimeInMillis()));
        }
    }

    @Override
    public final void loadData() {
        if (!TextUtils.isEmpty(searchKeyword)) {
            ((AgendaPresenter) presenter).searchEvents(searchKeyword);
        } else {
            // Date mode: lastPosition is reset to 0 here, and onEventsLoaded then replaces it with
            // the position the presenter returns.
            CalendarBean targetCalendar = defaultBean;
            lastPosition = 0;
            ((AgendaPresenter) presenter).loadDate(targetCalendar);
        }
    }

    @Override
    public final void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv_agenda);
        emptyView = view.findViewById(R.id.empty_view);
        emptyAnimation = (LottieAnimationView) view.findViewById(R.id.empty_animation);
        emptyImage = (ImageView) view.findViewById(R.id.empty_image);
        emptyText = (TextView) view.findViewById(R.id.empty_text);

        int marginBottom = getContext().getResources().getDimensionPixelOffset(R.dimen.phone_bottom_height);
        int navBarHeight = DisplayUtils.getNavigationBarHeight();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) emptyView.getLayoutParams();
        // The empty view sits above the bottom bar, less the navigation bar height: for example, a
        // 168px bar and a 126px navigation bar give a 42px margin.
        layoutParams.bottomMargin = marginBottom - navBarHeight;
        emptyView.setLayoutParams(layoutParams);

        // 添加监听器以动态调整margin
        view.addOnLayoutChangeListener(new BottomMarginLayoutListener(this, marginBottom, navBarHeight));

        topLayoutManager = new TopLinearLayoutManager();
        recyclerView.setLayoutManager(topLayoutManager);
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(getContext());
        int[] attrs = {R.attr.agenda_list_divider};
        // The divider comes from the app theme; the TypedArray is recycled straight after the
        // drawable is read, and a theme without the attribute fails here with an exception.
        TypedArray array = ResourceHelper.getInstance().context.obtainStyledAttributes(attrs);
        Drawable divider = array.getDrawable(0);
        array.recycle();
        if (divider == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        dividerDecoration.divider = divider;
        dividerDecoration.dividerFilter = new ItemHighlightChecker(this);
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.addOnScrollListener(new ScrollDistanceListener(this));

        agendaAdapter = new EventItemAdapter(getContext(), searchEnabled);
        // Needs viewModel, so initViewModel must already have run.
        agendaAdapter.selectedBean = viewModel.selectedDate.getValue();
        agendaAdapter.listener = eventsCallback;
        agendaAdapter.itemClickListener = new EventClickListener(this);
        recyclerView.setAdapter(agendaAdapter);

        // attach may return null, and then the footer callback is not set.
        FootEffectHelper footHelper = NestScrollHelper.attach(recyclerView, 0);
        if (footHelper != null) {
            //底部页面效果
            footHelper.footListener = new FootCallback(1, this);
        }

        // Must run after the adapter exists, because it writes agendaAdapter.keyword. With
        // lastSearchKeyword still null, a null keyword does nothing.
        applySearchKeyword(searchKeyword);
    }

    @Override
    public final void observeViewModel() {
        // Each observer here is bound to the view lifecycle and is also removed by name in
        // onDestroyView, so any LiveData added here needs a matching removeObservers line there.
        viewModel.selectedBean.observe(getViewLifecycleOwner(), new CalendarObserverDispatcher(0, this));

        CalendarViewModel.getInstance().timeZoneId.observe(getViewLifecycleOwner(), new EventLiveDataObserver(1, this));

        CalendarViewModel.getInstance().inSelectionMode.observe(getViewLifecycleOwner(), new LiveDataObserverDispatcher(2, this));

        viewModel.selectedDate.observe(getViewLifecycleOwner(), new EventObserverDispatcher(2, this));

        CalendarViewModel.getInstance().selectedDate.observe(getViewLifecycleOwner(), new CallbackRunnable(0, this));

        viewModel.refreshDone.observe(getViewLifecycleOwner(), new CalendarEventObserver(0, this));
    }

    @Override
    public final void onEventsLoaded(int position, List items) {
        // A full load replaces the whole list, so any edge load in progress counts as finished.
        loadingEarlier = false;
        loadingLater = false;
        if (items.size() == 0) {
            // The empty state is set up only when it is not already showing, so a second empty
            // result does not start the animation again.
            if (emptyView.getVisibility() != View.VISIBLE) {
                emptyView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
                if (isCompactLayout) {
                    emptyAnimation.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                } else {
                    emptyAnimation.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.GONE);
                    r0_2.B(emptyAnimation, getContext());
                }
            }
            // INVISIBLE rather than GONE keeps the list's layout space. The adapter keeps its
            // previous items, because setItems below runs only for a non-empty list.
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            // Leaving the empty state stops the animation as well as hiding the view.
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.INVISIBLE);
                emptyText.setVisibility(View.INVISIBLE);
                emptyAnimation.cancelAnimation();
            }
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (CollectionUtils.isListNotEmpty(items)) {
            // A negative position such as -1 becomes 0, the first row.
            if (position < 0) {
                position = 0;
            }

            agendaAdapter.setItems(items);

            lastPosition = position;
            // After a refresh, the row at position decides the selected date. Then the flag is
            // cleared and refreshDone is given TRUE, a LiveData this fragment also observes.
            if (viewModel.pendingRefresh) {
                CalendarBean target = toCalendarBean(agendaAdapter.getItem(position));
                if (target != null && target.compareTo(selectedBean) != 0) {
                    selectedBean = target;
                    viewModel.scrolledBean.m(selectedBean);
                }
                viewModel.pendingRefresh = false;
                viewModel.refreshDone.m(Boolean.TRUE);
            }

            // Any fling is stopped first, so it cannot carry the list away from the row jumped to
            // below.
            recyclerView.stopScroll();
            // Search results scroll to the adapter's todayPosition. Otherwise the list scrolls to
            // lastPosition, unless skipNextScroll asks to skip this one time.
            if (searchEnabled) {
                topLayoutManager.scrollToTodayPosition(agendaAdapter.todayPosition);
            } else if (!skipNextScroll) {
                topLayoutManager.scrollToIndex(lastPosition);
            } else {
                skipNextScroll = false;
            }
        }
    }

    @Override
    public final void onEventsLoadedWithFlag(int position, List items, boolean later) {
        // Only the direction that just finished is cleared; a load at the other end may still be
        // running.
        if (later) {
            loadingLater = false;
        } else {
            loadingEarlier = false;
        }
        if (CollectionUtils.isListNotEmpty(items)) {
            if (position < 0) {
                position = 0;
            }
            agendaAdapter.setItems(items);
            // The current row is kept if it still fits the new list: with lastPosition 12, a list
            // of 30 items keeps 12, while a list of 10 items falls back to position.
            if (lastPosition < 0 || items.size() <= lastPosition) {
                lastPosition = position;
            }
            recyclerView.scrollToPosition(lastPosition);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // One-shot: the flag is cleared before the reload, so later resumes do not reload again.
        if (resumeReload) {
            resumeReload = false;
            CalendarBean targetCalendar = defaultBean;
            lastPosition = 0;
            ((AgendaPresenter) presenter).loadDate(targetCalendar);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // agendaAdapter is only created in initViews, so it is null if the view was never built.
        if (agendaAdapter != null) {
            agendaAdapter.releaseResources();
        }
    }

    @Override
    public final void onDestroyView() {
        // Observers are removed before super.onDestroyView, while getViewLifecycleOwner still
        // returns the view's owner.
        viewModel.selectedBean.removeObservers(getViewLifecycleOwner());
        CalendarViewModel.getInstance().timeZoneId.removeObservers(getViewLifecycleOwner());
        CalendarViewModel.getInstance().inSelectionMode.removeObservers(getViewLifecycleOwner());
        viewModel.selectedDate.removeObservers(getViewLifecycleOwner());
        CalendarViewModel.getInstance().selectedDate.removeObservers(getViewLifecycleOwner());
        viewModel.refreshDone.removeObservers(getViewLifecycleOwner());
        super.onDestroyView();
        // Null when initViews never ran.
        if (emptyAnimation != null) {
            //停止正在执行的动画
            if (emptyAnimation.isAnimating()) {
                emptyAnimation.cancelAnimation();
            }
            //清理动画相关资源
            emptyAnimation.clearAnimation();
        }
    }

    @Override
    public final IPresenter createPresenter() {
        return new AgendaPresenter();
    }

    /**
     * Date headers and day rows already carry their CalendarBean. An event is turned into a date,
     * and any other item gives null, which callers treat as having no date. currentCalendar is
     * reused and overwritten on each call.
     */
    public final CalendarBean toCalendarBean(Object item) {
        if (item instanceof DateHeaderItem) {
            return ((DateHeaderItem) item).data;
        } else if (item instanceof DayItem) {
            return ((DayItem) item).data;
        } else if (item instanceof EventInfo) {
            EventInfo info = (EventInfo) item;
            Calendar calendar = currentCalendar;
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            // 跨天事件按其所在日期定位，否则按开始时间
            if (info.isMultipleDayEvent()) {
                // The event's month is 1-based and Calendar's is 0-based, so month 3 becomes
                // Calendar.MARCH (2); the time fields keep their earlier values.
                calendar.set(info.getYear(), info.getMonth() - 1, info.getDay());
            } else {
                calendar.setTimeInMillis(info.begin);
            }
            return p_2.A(calendar);
        }
        return null;
    }

    public final void applySearchKeyword(String keyword) {
        // Does nothing unless the adapter was built in search mode.
        if (!searchEnabled) {
            return;
        }
        // The compare is null-safe, so two nulls in a row, or the same text twice, cause no new
        // search.
        if (StringUtils.equalsNullSafe(lastSearchKeyword, keyword)) {
            return;
        }
        lastSearchKeyword = keyword;
        agendaAdapter.keyword = keyword;
        // A non-empty keyword starts a search. A null or empty one only hides the empty state, and
        // nothing is reloaded.
        if (!TextUtils.isEmpty(keyword)) {
            ((AgendaPresenter) presenter).searchEvents(keyword);
        } else {
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.INVISIBLE);
                emptyText.setVisibility(View.INVISIBLE);
                emptyAnimation.cancelAnimation();
            }
        }
    }
}
