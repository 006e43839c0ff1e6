/*
 * Shows important-day events in a list and decides what a tap does. In select mode a tap goes to
 * selectListener; otherwise it opens the event's detail screen. Binding handles two row kinds. A
 * divider row gets a fixed title. An event row gets its title, a date formatted for the current
 * language, a colored day-difference badge, a checkbox animated by select mode, and an
 * outline-clipped background. The binding and the click listener share the selectMode flag. All
 * rows share one ToolbarMetrics, which is created lazily on the first bind.
 */
package app.calendar.events;

import com.android.calendar.R;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.calendar.DateFormatUtils;
import app.calendar.dispatch.AppUtils;
import app.calendar.dispatch.CheckBoxAnimations;
import app.calendar.ui.ReminderTextUtils;
import app.list.adapter.ItemViewHolder;
import app.list.adapter.SingleTypeAdapter;
import listeners.ItemClickListener;
import x6.ListItem;
import app.util2.ResourceHelper;
import ui.display.ThemeAttrs;
import ui.display.ToolbarMetrics;
import ui.display.ToolbarOutlineProvider;

import com.transsion.calendar.model.callbacks.EventInfoActivity;
import com.transsion.calendar.events.bean.EventInfo;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class ImportantDayAdapter extends SingleTypeAdapter {
    public final Context mContext;

    /**
     * Read at click time and at bind time, so rows pick up a change only when they are bound
     * again.
     */
    public boolean selectMode;

    /**
     * Only its time zone is used here, for events that are not all-day.
     */
    public final Calendar calendar;
    public final CheckBoxAnimations checkAnimHelper;

    /**
     * Receives taps only while selectMode is true; if it is null, those taps are dropped.
     */
    public ItemClickListener selectListener;

    /**
     * Created on the first event-row bind and reused for every later row.
     */
    public ToolbarMetrics outlineHelper;

    public ImportantDayAdapter(Context context) {
        super(context);
        mContext = context;
        calendar = Calendar.getInstance();
        checkAnimHelper = new CheckBoxAnimations();
        // Works through the guards in order: select mode first, then empty events, then a missing
        // activity. Only when all three pass is a detail screen started.
        itemClickListener = new ItemClickListener<EventItem>() {
            @Override
            public void onItemClick(int position, View view, EventItem data) {
                if (selectMode) {
                    if (selectListener != null) selectListener.onItemClick(position, view, data);
                    return;
                }

                EventInfo event = data.data;
                // Empty events give no detail screen.
                if (event.isEmpty())
                    return;

                // If the adapter has no activity, the tap is ignored.
                Activity activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = ContentUris.withAppendedId(
                            CalendarContract.Events.CONTENT_URI, event.eventId);
                    intent.setData(uri);
                    intent.setClass(activity, EventInfoActivity.class);
                    // These flags bring an existing EventInfoActivity forward rather than stacking
                    // a new copy on top of it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // The times come from getDiffBegin and getDiffEnd rather than the raw fields,
                    // and dayDiff travels with them.
                    intent.putExtra("beginTime", event.getDiffBegin());
                    intent.putExtra("endTime", event.getDiffEnd());
                    intent.putExtra("key_important_day_day_diff", event.dayDiff);

                    activity.startActivity(intent);
                }
            }
        };
    }

    @Override
    public final void bindItem(ItemViewHolder holder, Object item, int position) {
        EventItem eventItem = (EventItem) item;
    }

    @Override
    public final void bindSpecialItem(ItemViewHolder holder, ListItem item, int position) {
        // A divider row only needs its title set, to the important-day string.
        if (item instanceof CalendarDividerItem) {
            TextView titleTextView = (TextView) holder.findView(R.id.title);
            titleTextView.setText(R.string.cd_important_day);
        } else if (item instanceof EventItem) {
            EventInfo event = ((EventItem) item).data;

            TextView titleTextView = (TextView) holder.findView(2131297376);
            TextView dateTextView = (TextView) holder.findView(R.id.time);
            TextView dayDiffTextView = (TextView) holder.findView(R.id.day_diff);
            CheckBox checkBox = (CheckBox) holder.findView(R.id.select);

            // Rows are recycled, so the checkbox is synced to the event's select flag on every
            // bind.
            if (checkBox.isChecked() != event.isSelect()) {
                checkBox.setChecked(event.isSelect());
            }
            titleTextView.setText(event.title);

            long time = event.getDiffBegin();
            // All-day days begin at UTC midnight, so they are shown in UTC to keep their date.
            TimeZone eventTimeZone = event.isAllDay() ? TimeZone.getTimeZone("UTC") : calendar.getTimeZone();
            Activity activity = getActivity();
            String date;
            // Chinese, English and Bengali each get their own formatter. Every other language
            // falls back to DateUtils with the weekday and month abbreviated.
            if (AppUtils.isChinese()) {
                date = DateFormatUtils.formatChineseDate(time, eventTimeZone.getID());
            } else if (Locale.getDefault().getLanguage().equals("en")) {
                date = DateFormatUtils.formatSkeletonDate(time, eventTimeZone.getID());
            } else if (Locale.getDefault().getLanguage().equals("bn")) {
                date = DateFormatUtils.formatDayMonth(time, eventTimeZone.getID());
            } else {
                Time eventTime = new Time();
                eventTime.set(time);
                long now = System.currentTimeMillis();
                Time nowTime = new Time();
                nowTime.set(now);
                int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY
                        | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH;
                // The year appears only when the event falls in a different year from now. For
                // example, an event next January viewed in December shows its year.
                if (eventTime.year != nowTime.year) {
                    flags |= DateUtils.FORMAT_SHOW_YEAR;
                }
                // DateUtils formats in the default time zone, so the default is switched to the
                // event's zone for a moment. Passing null afterwards restores the system default.
                // The lock on ReminderTextUtils.class keeps other code that takes the same lock
                // from seeing the swapped zone.
                synchronized (ReminderTextUtils.class) {
                    TimeZone.setDefault(eventTimeZone);
                    date = DateUtils.formatDateTime(activity, time, flags);
                    TimeZone.setDefault(null);
                }
            }
            dateTextView.setText(date);

            dayDiffTextView.setVisibility(View.VISIBLE);
            int diff = event.dayDiff;
            int absDiff = Math.abs(diff);
            // A diff of 0 shows the today string plus a space, in the primary color.
            if (diff == 0) {
                int color = ThemeAttrs.getColorAttr(mContext, R.attr.colorPrimary);
                String prefix = mContext.getString(R.string.home_event_today);
                String posfix = " ";
                String text = prefix + posfix;
                dayDiffTextView.setTextColor(color);
                // The factor passed works out to 2.5.
                dayDiffTextView.setText(ThemeAttrs.createRelativeSizeText(text, prefix, .5f * 5));
            } else if (diff > 0) {
                int color = ThemeAttrs.getColorAttr(mContext, R.attr.colorError);
                String prefix = mContext.getResources().getQuantityString(
                        R.plurals.home_event_in, absDiff, absDiff) + " ";
                String posfix = ResourceHelper.getInstance().formatNumber(absDiff);
                dayDiffTextView.setTextColor(color);
                dayDiffTextView.setText(ThemeAttrs.createRelativeSizeText(prefix, posfix, .5f * 5));
            } else {
                int color = ThemeAttrs.getColorAttr(mContext, R.attr.colorPrimary);
                String prefix = mContext.getResources().getQuantityString(
                        R.plurals.home_event_before, absDiff, absDiff);
                String posfix = ResourceHelper.getInstance().formatNumber(absDiff);
                dayDiffTextView.setTextColor(color);
                dayDiffTextView.setText(ThemeAttrs.createRelativeSizeText(prefix, posfix, .5f * 5));
            }

            View root = holder.itemView;
            View anchor = root.findViewById(R.id.anchor);
            View checkboxContainer = anchor.findViewById(R.id.checked_container);

            // In select mode the UncheckedAnimator is started. Outside select mode, a hidden
            // checkbox has its container's layout size set to zero, while a visible one starts the
            // CheckedAnimator.
            if (selectMode) {
                new CheckBoxAnimations.UncheckedAnimator(checkBox, checkboxContainer).start();
            } else if (checkBox.getVisibility() != View.VISIBLE) {
                ViewGroup.LayoutParams lp = checkboxContainer.getLayoutParams();
                lp.width = 0;
                lp.height = 0;
            } else {
                new CheckBoxAnimations.CheckedAnimator(checkBox, checkboxContainer).start();
            }

            // The outline provider is created once on the shared metrics and set on every bound
            // row, so each row is clipped to it.
            if (outlineHelper == null) {
                outlineHelper = new ToolbarMetrics(getActivity());
            }
            ToolbarMetrics metrics = outlineHelper;
            View itemView = holder.itemView;
            if (itemView != null) {
                if (metrics.outlineProvider == null) {
                    metrics.outlineProvider = new ToolbarOutlineProvider(metrics);
                }
                itemView.setOutlineProvider(metrics.outlineProvider);
                itemView.setClipToOutline(true);
            }
        }
    }

    @Override
    public final int getSpecialLayoutId() {
        return R.layout.calendar_event_list_item;
    }
}
