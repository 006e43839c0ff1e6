/*
 * Binds the day list of calendar events and its special rows (date headers and day rows). bindItem
 * colors each event row as past or upcoming against a reference "now" and hides the day labels of
 * repeated dates. It also picks a background from the event's top and bottom flags and colors
 * search keyword matches. bindSpecialItem formats headers and day rows, and setItems finds the
 * first unfinished event for scrolling. In non-interactive mode each row gets a touch listener
 * that saves the down event, which the long-click listener hands to the EventColorConfig listener.
 */
package app.calendar.events;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.d1_2;
import androidx.recyclerview.widget.RecyclerView;

import app.list.adapter.ItemViewHolder;
import app.calendar.dispatch.AppUtils;
import compat.ColorCompat;
import config.EventColorConfig;
import ui.display.ThemeAttrs;
import holiday.HolidayCalendarHelper;
import x6.ListItem;
import app.util2.ScreenUtils;
import weeknames.WeekNameCache;
import app.util2.DateTimeUtils;
import app.util2.ResourceHelper;
import app.util2.StringUtils;
import app.util2.TextSizeFitter;

import com.android.calendar.main.CalendarSettings;
import com.transsion.calendar.R;
import com.transsion.calendar.events.bean.EventInfo;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;
import com.transsion.calendar.widgets.view.list.ListItemView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * Event item adapter
 */
public final class EventItemAdapter extends BaseEventAdapter {
    /**
     * Date format builder
     */
    public final StringBuilder formatBuilder;

    /**
     * Date formatter
     */
    public final Formatter formatter;

    /**
     * today text color
     */
    public final int todayColor;

    /**
     * untitled text
     */
    public final String untitledText;

    /**
     * today position
     */
    public int todayPosition;

    /**
     * Template calendar that date headers clone, so the shared instance's fields are never
     * changed.
     */
    public final Calendar calendar;

    /**
     * 是否可交互
     */
    public final boolean interactive;

    /**
     * 监听回调
     */
    public EventColorConfig listener;

    /**
     * 搜索关键字
     */
    public String keyword;

    /**
     * Created lazily by initHelper and sized from the weekday names; its max text width and
     * uniform text size are applied to the day and weekday labels.
     */
    public TextSizeFitter iconLoader;

    /**
     * 星期格式化工具
     */
    public SimpleDateFormat weekFormat = new SimpleDateFormat("E");

    /**
     * Copy of the latest ACTION_DOWN, set and recycled by EventTouchListener and read by
     * EventLongClickListener; it is null when no press is in progress.
     */
    public MotionEvent downEvent;
    /**
     * Selected date; rows on this date get the bold today color, and null turns the highlight off.
     */
    public CalendarBean selectedBean;

    /**
     * 构造方法
     *
     * @param activity  上下文对象
     * @param interactive  是否可交互
     */
    public EventItemAdapter(Context activity, boolean interactive) {
        super(activity);
        this.calendar = Calendar.getInstance();
        formatBuilder = new StringBuilder();
        // The Formatter appends into formatBuilder, so the builder must be cleared before each
        // formatting call.
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        TypedArray a = activity.getTheme().obtainStyledAttributes(R.styleable.EventItemView);
        // Today's color comes from the styled attribute array, falling back to the default theme
        // color, and the array is recycled right after reading it.
        todayColor = a.getColor(1, ThemeAttrs.getDefaultThemeColor(activity));
        a.recycle();
        this.interactive = interactive;
        untitledText = activity.getString(R.string.untitled_text);
    }

    @Override
    public void onViewRecycled(ItemViewHolder holder) {
        final ItemViewHolder vr = (ItemViewHolder) holder;
        final ListItemView v = vr.findView(R.id.container);
        // Holders whose layout lacks the container view are skipped.
        if (null != v) {
            v.tryFadeOut(false, false);
        }
    }

    @Override
    public void bindItem(ItemViewHolder holder, Object data, int pos) {
        final EventInfo eventInfo = (EventInfo) data;
        // Null data returns early and leaves the holder showing whatever it last displayed.
        if (null == eventInfo) {
            return;
        }
        final TextView tv_day = holder.findView(R.id.tv_day);
        final TextView tv_week_day = holder.findView(R.id.tv_week_day);
        final TextView tv_event_title = holder.findView(R.id.tv_event_title);
        final TextView tv_time = holder.findView(R.id.tv_time);
        final TextView tv_event_location = holder.findView(R.id.tv_event_location);
        // Reference "now" for past/upcoming coloring: local wall-clock millis for UTC events,
        // otherwise the current time in the home time zone.
        long timeRefer;
        if (eventInfo.isUTC()) {
            timeRefer = DateTimeUtils.localTimeMillis();
        } else {
            timeRefer = DateTimeUtils.currentTimeInZone(CalendarSettings.getInstance().getHomeTimeZone());
        }
        CalendarSettings.getInstance().getHomeTimeZone();
        boolean isHolidayEvent = HolidayCalendarHelper.isHolidayAccount(eventInfo.ownerAccount);
        // An event that ended before the reference time gets muted time and location colors; an
        // event still running or upcoming gets the accent title color.
        if (eventInfo.end < timeRefer) {
            tv_event_title.setTextColor(ColorCompat.Resolver.getColor(getActivity(), R.color.transsion_black_textcolor_primary));
            tv_time.setTextColor(ColorCompat.Resolver.getColor(getActivity(), R.color.transsion_black_textcolor_disabled));
            tv_event_location.setTextColor(ColorCompat.Resolver.getColor(getActivity(), R.color.transsion_black_textcolor_disabled));
        } else {
            tv_event_title.setTextColor(ColorCompat.Resolver.getColor(getActivity(), R.color.transsion_black_textcolor_accent));
            tv_time.setTextColor(ColorCompat.Resolver.getColor(getActivity(), R.color.transsion_black_textcolor_primary));
            tv_event_location.setTextColor(ColorCompat.Resolver.getColor(getActivity(), R.color.transsion_black_textcolor_primary));
        }

        // Holiday-account events color the time with the event's own color, at alpha 154 of 255
        // (about 60 percent) once the event is past.
        if (isHolidayEvent) {
            if(eventInfo.end < timeRefer ){
                tv_time.setTextColor(Color.argb(154, Color.red(eventInfo.displayColor), Color.green(eventInfo.displayColor), Color.blue(eventInfo.displayColor)));
            }else{
                tv_time.setTextColor(eventInfo.displayColor);
            }

        }

        tv_day.setText(eventInfo.dayFormatStr);
        tv_day.setContentDescription(eventInfo.dayFormatContentDescription);
        Calendar dayCalendar = Calendar.getInstance();
        // EventInfo months are 1-based but Calendar months are 0-based, hence the -1; for example,
        // month 3 becomes Calendar month 2.
        dayCalendar.set(eventInfo.getYear(), eventInfo.getMonth() - 1, eventInfo.getDay(), 0, 0, 0);
        // The day labels turn primary once the day's midnight has passed, so today's labels are
        // primary rather than accent.
        if (dayCalendar.getTimeInMillis() < timeRefer) {
            tv_day.setTextColor(ColorCompat.Resolver.getColor(getActivity(), R.color.transsion_black_textcolor_primary));
            tv_week_day.setTextColor(ColorCompat.Resolver.getColor(getActivity(), R.color.transsion_black_textcolor_primary));
        } else {
            tv_day.setTextColor(ColorCompat.Resolver.getColor(getActivity(), R.color.transsion_black_textcolor_accent));
            tv_week_day.setTextColor(ColorCompat.Resolver.getColor(getActivity(), R.color.transsion_black_textcolor_accent));
        }
        final ListItemView root = holder.findView(R.id.container);
        // Background style from the flags: both positive gives 1, top only gives 2, bottom only
        // gives 3, and any other combination, including negatives, gives 0; the style is stored
        // next to the drawable built from it.
        if (eventInfo.top > 0 && eventInfo.bottom > 0) {
            root.backgroundStyle = 1;
            root.setBackground(root.buildBackground(1));
        } else if (eventInfo.top > 0 && eventInfo.bottom == 0) {
            root.backgroundStyle = 2;
            root.setBackground(root.buildBackground(2));
        } else if (eventInfo.top == 0 && eventInfo.bottom > 0) {
            root.backgroundStyle = 3;
            root.setBackground(root.buildBackground(3));
        } else {
            root.backgroundStyle = 0;
            root.setBackground(root.buildBackground(0));
        }

        // Only a preceding EventInfo on the same date counts as same-day; a header or day row
        // before this one makes the labels show again.
        final Object lastItem = getItem(pos - 1);
        boolean sameDay = false;
        if (lastItem instanceof EventInfo) {
            final EventInfo eventInfoBean = (EventInfo) lastItem;
            sameDay = eventInfoBean.getDay() == eventInfo.getDay()
                    && eventInfoBean.getMonth() == eventInfo.getMonth()
                    && eventInfoBean.getYear() == eventInfo.getYear();
        }

        // The first event of a date shows the day and weekday labels, highlighted if it is the
        // selected date. Later events of that date hide the labels with INVISIBLE, which keeps
        // their space.
        if (!sameDay) {
            tv_day.setVisibility(View.VISIBLE);
            tv_week_day.setVisibility(View.VISIBLE);
            boolean weekDayStyle = null != selectedBean
                    && selectedBean.getDay() == eventInfo.getDay()
                    && selectedBean.getMonth() == eventInfo.getMonth()
                    && selectedBean.getYear() == eventInfo.getYear();
            setSelectedStyle(weekDayStyle, tv_day, tv_week_day);
        } else {
            // Resetting the style before hiding clears a bold highlight left from the view's
            // earlier binding.
            setSelectedStyle(false, tv_day, tv_week_day);
            tv_day.setVisibility(View.INVISIBLE);
            tv_week_day.setVisibility(View.INVISIBLE);
        }

        formatBuilder.setLength(0);
        eventInfo.getBegin();
        // initHelper must run before iconLoader is read on the next lines, because the fitter is
        // created lazily.
        initHelper();
        setTextWidth(tv_week_day, iconLoader.getMaxTextWidth());
        setTextWidth(tv_day, iconLoader.getMaxTextWidth());
        tv_week_day.setText(eventInfo.weekFormatStr);
        tv_week_day.setContentDescription(eventInfo.weekFormatContentDescription);

        // Event title
        String eventTitle = eventInfo.title;
        // A null or empty title falls back to the untitled text.
        if (TextUtils.isEmpty(eventTitle)) {
            //如果没有标题展示（无主题）
            eventTitle = untitledText;
            tv_event_title.setText(eventTitle);
        }
        tv_event_title.setText(eventTitle);

        // Time range
        tv_time.setText(eventInfo.displayTime);
        // An empty location collapses with GONE so it takes no space.
        if (TextUtils.isEmpty(eventInfo.eventLocation)) {
            tv_event_location.setText("");
            tv_event_location.setVisibility(View.GONE);
        } else {
            tv_event_location.setText(eventInfo.eventLocation);
            tv_event_location.setVisibility(View.VISIBLE);
        }

        // Search mode: a non-null keyword writes the title and location again with each match
        // colored; a blank keyword matches nothing, so both show as plain text.
        if (null != keyword) {
            final String location = eventInfo.eventLocation;
            final boolean canMatch = StringUtils.isNotBlank(keyword);
            int color;
            // The attention color comes from the theme attribute, and the check decides which of
            // two resource colors is the fallback.
            if (d1_2.y()) {
                color = ResourceHelper.getInstance().getThemeColor(R.attr.itelTextColorAttention,
                        ResourceHelper.getInstance().getColor(R.color.transsion_attention_color));
            } else {
                color = ResourceHelper.getInstance().getThemeColor(R.attr.itelTextColorAttention,
                        ResourceHelper.getInstance().getColor(R.color.transsion_blue_full));
            }

            int[] locationIndex = null;
            int[] keyWordIndex = null;
            if (canMatch) {
                // Each index from indicesOf is treated as a match start; the span covers index to
                // index + keyword length, so start 3 with a 2-character keyword colors characters
                // 3 and 4.
                keyWordIndex = StringUtils.indicesOf(eventTitle, keyword);
            }
            // A null location is left as set earlier; an unmatched location is written again as
            // plain text, which replaces any span left on a reused view.
            if (location != null) {
                if (canMatch) {
                    locationIndex = StringUtils.indicesOf(location, keyword);
                }
                if (null != locationIndex) {
                    SpannableString span = new SpannableString(location);
                    for (int index : locationIndex) {
                        span.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    tv_event_location.setText(span);
                } else if(TextUtils.isEmpty(location)){
                    tv_event_location.setText("");
                    tv_event_location.setVisibility(View.GONE);
                }else{
                    tv_event_location.setText(location);
                    tv_event_location.setVisibility(View.VISIBLE);
                }
            }
            // Without matches the plain title is written, which clears spans from an earlier
            // search on this view.
            if (null != keyWordIndex) {
                SpannableString span = new SpannableString(eventTitle);
                for (int index : keyWordIndex) {
                    span.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                tv_event_title.setText(span);
            }else{
                tv_event_title.setText(eventTitle);
            }
        }

        // Touch and long-click listeners are attached only in non-interactive mode, and a new pair
        // is set on every bind so the long click reports this row's event.
        if(!interactive) {
            final View view = holder.itemView;
            view.setOnTouchListener(new EventTouchListener(this));
            view.setOnLongClickListener(new EventLongClickListener(this,eventInfo));
        }

    }

    @Override
    public void bindSpecialItem(ItemViewHolder holder, ListItem item, int pos) {
        if (item instanceof DateHeaderItem) {
            Object data = ((DateHeaderItem) item).data;
            // Header items with null data are left unbound.
            if(null == data){
                return;
            }
            final TextView tv_date = holder.findView(R.id.tv_date);
            CalendarBean daybean = (CalendarBean) data;
            // The clone keeps the shared calendar unchanged; its time of day stays as captured
            // when the adapter was built.
            Calendar calendar = (Calendar) this.calendar.clone();
            calendar.set(daybean.getYear(), daybean.getMonth() - 1, daybean.getDay());
            long time = calendar.getTimeInMillis();
            formatBuilder.setLength(0);

            // begin equals end, so a single date is formatted, and FORMAT_NO_MONTH_DAY leaves only
            // the month and year.
            String nowDay = DateUtils.formatDateRange(getActivity(), this.formatter, time, time,
                    DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY).toString();
            nowDay = AppUtils.toDisplayText(nowDay, false);
            tv_date.setText(nowDay);
        }else if(item instanceof DayItem){
            Object data = ((DayItem) item).data;
            // Day items with null data are left unbound.
            if(null == data){
                return;
            }
            final TextView tv_day = holder.findView(R.id.tv_day);
            final TextView tv_week_day = holder.findView(R.id.tv_week_day);
            final TextView holiday = holder.findView(R.id.tv_event_title);
            Calendar calendar = Calendar.getInstance();
            CalendarBean dayBean = (CalendarBean) data;
            // time is this day at the current time of day, while the value it is compared with is
            // today's midnight after clear(). So today counts as not past and keeps the accent
            // colors.
            calendar.set(dayBean.getYear(), dayBean.getMonth() - 1, dayBean.getDay());
            long time = calendar.getTimeInMillis();

            Calendar now = Calendar.getInstance();
            calendar.clear();
            calendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
            long currentTimeMillis = calendar.getTimeInMillis();

            if (time <  currentTimeMillis) {
                tv_day.setTextColor(ColorCompat.Resolver.getColor(getActivity(), R.color.transsion_black_textcolor_primary));
                tv_week_day.setTextColor(ColorCompat.Resolver.getColor(getActivity(), R.color.transsion_black_textcolor_primary));
            } else {
                tv_day.setTextColor(ColorCompat.Resolver.getColor(getActivity(), R.color.transsion_black_textcolor_accent));
                tv_week_day.setTextColor(ColorCompat.Resolver.getColor(getActivity(), R.color.transsion_black_textcolor_accent));
            }

            // A compareTo result of 0 marks the selected date for the bold highlight.
            boolean weekDayStyle = null != selectedBean && selectedBean.compareTo((CalendarBean) data) == 0;
            setSelectedStyle(weekDayStyle, tv_day, tv_week_day);
            // The day number is formatted with the default locale, so locales with their own
            // digits display them.
            tv_day.setText(String.format(Locale.getDefault(), "%d", dayBean.getDay()));
            initHelper();
            setTextWidth(tv_day, iconLoader.getMaxTextWidth());
            setTextWidth(tv_week_day, iconLoader.getMaxTextWidth());
            // The pattern "E" gives the short weekday name, in the locale current when the adapter
            // was built.
            tv_week_day.setText(weekFormat.format(time));
            holiday.setText(R.string.no_holiday);

        }
    }

    @Override
    public int getSpecialLayoutId() {
        return R.layout.event_item_layout;
    }

    @Override
    public void setItems(List items) {
        super.setItems(items);
        if(!interactive) {
            return;
        }
        int position = 0;
        long now;
        for (int i = 0; i < items.size(); i++) {
            Object itemBean = this.items.get(i);
            if (itemBean instanceof EventInfo) {
                EventInfo calendarBaseEventBean = (EventInfo) itemBean;
                if (calendarBaseEventBean.isUTC()) {
                    now = DateTimeUtils.localTimeMillis();
                } else {
                    now = DateTimeUtils.currentTimeInZone(CalendarSettings.getInstance().getHomeTimeZone());
                }
                if (calendarBaseEventBean.end > now) {
                    position = i;
                    break;
                }
            }
        }
        if (position > 0 && items.get(position - 1) instanceof DateHeaderItem) {
            position = position - 1;
        }
        todayPosition = position;
    }

    /**
     * init the helper
     */
    public void initHelper() {
        // Built only once per adapter; later calls reuse the first fitter.
        if (null == iconLoader) {
            float MIN_TEXT_SIZE = 16;
            // 16sp is converted to pixels with scaledDensity and rounded to the nearest value; at
            // 2.75 that is 44 + 0.5, truncated to 44 px.
            int isp = (int) ((MIN_TEXT_SIZE * getActivity().getResources().getDisplayMetrics().scaledDensity) + 0.5f);
            final int MIN_TEXT_HEIGHT = 74;
            // The 74dp height is converted to pixels for the current screen density.
            int height = ScreenUtils.dpToPxForContext(getActivity(), MIN_TEXT_HEIGHT);
            iconLoader = new TextSizeFitter(isp, height, getActivity());
            // Fitted against the weekday names from WeekNameCache, so one size serves every
            // weekday label.
            iconLoader.fitTextSizes(WeekNameCache.INSTANCE.getWeekNames(false));
        }
    }

    /**
     * set the label view width
     *
     * @param textView  the text view
     * @param textWidth the needed width
     */
    public void setTextWidth(TextView textView, int textWidth) {
        ViewGroup.LayoutParams tLParams = textView.getLayoutParams();
        // Width and text size are applied only when the width differs, so a view already sized
        // skips setLayoutParams and its layout pass on rebind.
        if (tLParams.width != textWidth) {
            tLParams.width = textWidth;
            textView.setLayoutParams(tLParams);
            textView.setTextSize(iconLoader.uniformTextSize);
        }
    }

    /**
     * Selected labels get today's color in bold; unselected labels only lose the bold and keep
     * whatever color was already set, so callers must set the normal colors first.
     */
    public void setSelectedStyle(boolean selected, TextView tv_day, TextView tv_week_day) {
        if (selected) {
            int color = todayColor;
            tv_day.setTextColor(color);
            tv_week_day.setTextColor(color);
            tv_day.setTypeface(Typeface.DEFAULT_BOLD);
            tv_week_day.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            tv_day.setTypeface(Typeface.SANS_SERIF);
            tv_week_day.setTypeface(Typeface.SANS_SERIF);
        }
    }
}
