/*
 * Shows a long-press popup menu for an agenda event and runs deletion from it. The constructor
 * turns a menu resource into popup items once. showPopup fits the visible items to the event,
 * opens the window at the touch point, and installs a click listener whose Delete entry records
 * the event's id, title and important-day flag. onDeleteClicked later reads those fields for
 * tracking, and onReceiveDeleteEventMessage uses the id to close the matching event dialog. The
 * helper must be added as a lifecycle observer, because its EventBus registration happens in
 * onCreate and is undone in onDestroy.
 */
package com.android.calendar.main.helper;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import popup.EventPopupHolder;
import popup.PopupDismissAction;
import popup.PopupViewBinder;

import com.android.calendar.DeleteSource;
import com.android.calendar.EventDialogHelper;
import com.android.calendar.R;
import com.android.calendar.main.AgendaFragment;
import com.transsion.calendar.DeleteEventHelper;
import com.transsion.calendar.common.track.TrackEvent;
import com.transsion.calendar.events.bean.EventInfo;

import app.anim.ResetEventSelectionTask;
import app.tracking.Tracker;
import app.util2.CollectionUtils;
import app.util2.ResourceHelper;

import message.DeleteEventMessage;

import kotlin.Unit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EventLongClickPopHelper implements EventDialogHelper.EventDialogCallback, DefaultLifecycleObserver {
    /**
     * Held weakly so the helper does not keep the activity alive; get() can return null once the
     * activity is gone.
     */
    public final WeakReference<AppCompatActivity> activityRef;

    /**
     * -1 means no delete is pending. It is set when Delete is tapped and reset to -1 when a
     * DeleteEventMessage with the same id arrives, so a repeated message is ignored.
     */
    public long eventId = -1;
    public boolean isImportantDay;
    /**
     * Reused on every showPopup call as the target of getGlobalVisibleRect, so no new Rect is made
     * per long press.
     */
    public final Rect anchorRect = new Rect();

    public final EventPopupHolder popupHolder;

    /**
     * Only read and cleared here: a matching delete message dismisses its dialog and drops the
     * reference.
     */
    public EventDialogHelper eventDialogHelper;
    public String eventTitle;

    static {
        new HashMap<>();
    }

    public EventLongClickPopHelper(AppCompatActivity activity) {
        activityRef = new WeakReference<>(activity);
        popupHolder = new EventPopupHolder(activity);
        MenuInflater menuInflater = new MenuInflater(activity);
        MenuBuilder menu = new MenuBuilder(activity);
        // The menu is inflated into a MenuBuilder only to read each entry's id, title and icon; it
        // is never shown as an Android menu.
        menuInflater.inflate(R.menu.menu_timeline_event_long_pop_gm, menu);
        ArrayList<EventPopupHolder.PopupItem> items = new ArrayList<>();
        for (int i = 0, count = menu.size(); i < count; i++) {
            MenuItem item = menu.getItem(i);
            EventPopupHolder.PopupItem popupItem = new EventPopupHolder.PopupItem();
            popupItem.id = item.getItemId();
            popupItem.title = item.getTitle();
            popupItem.icon = item.getIcon();
            items.add(popupItem);
        }
        // menuItems keeps the full entry list, while the adapter gets its own copy. showPopup can
        // then remove an entry from the adapter and later rebuild it from menuItems.
        popupHolder.menuItems = items;
        popupHolder.adapter = popupHolder.new PopupAdapter(new ArrayList<>(popupHolder.menuItems));
        // the second menu entry is drawn in red
        popupHolder.adapter.items.get(1).color =
                ResourceHelper.getInstance().getColor(com.transsion.calendar.widgets.R.color.os_red_basic_color);
        popupHolder.recyclerView.setAdapter(popupHolder.adapter);
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        // Paired with the unregister in onDestroy; without this, onReceiveDeleteEventMessage never
        // receives messages.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        EventBus.getDefault().unregister(this);
    }

    public final void dismissPopup() {
        EventPopupHolder holder = popupHolder;
        PopupWindow popupWindow = holder.popupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            holder.popupWindow.dismiss();
        }
        // Clearing the listener means a click that arrives after dismissal no longer starts a
        // delete for the old event.
        holder.itemClickListener = null;
    }

    public final void showPopup(EventInfo eventInfo, View anchorView, MotionEvent motionEvent, DeleteSource deleteSource) {
        boolean isNormalEvent = eventInfo.isNormalEvent();

        EventPopupHolder holder = popupHolder;

        EventPopupHolder.PopupAdapter adapter = holder.adapter;
        if (adapter != null && holder.menuItems != null) {
            EventPopupHolder.PopupItem removeItem = null;
            if (adapter.items != null) {
                // Looks for the item_passport_excl entry in the list currently shown, not in the
                // full menuItems list.
                for (EventPopupHolder.PopupItem item : adapter.items) {
                    if (item.id == R.id.item_passport_excl) {
                        removeItem = item;
                        break;
                    }
                }
            }
            // only normal events show this entry; add or remove it when the state does not match
            if (isNormalEvent && removeItem != null || !isNormalEvent && removeItem == null) {
            } else if (isNormalEvent) {
                // Rebuilds the adapter list from the full menuItems through
                // CollectionUtils.filterList with a PopupViewBinder over the current items, then
                // redraws every row.
                List<EventPopupHolder.PopupItem> itemList = holder.adapter.items;
                List<EventPopupHolder.PopupItem> result = CollectionUtils.filterList(holder.menuItems, new PopupViewBinder(itemList));
                holder.adapter.items = result;
                holder.adapter.notifyDataSetChanged();
            } else {
                EventPopupHolder.PopupAdapter adp = holder.adapter;
                if (adp.items != null) {
                    for (int i = 0; i < adp.items.size(); i++) {
                        if (adp.items.get(i).id == R.id.item_passport_excl) {
                            // Removes in place and notifies only that one row, then stops, because
                            // the id is expected at most once.
                            adp.items.remove(i);
                            adp.notifyItemRangeRemoved(i, 1);
                            break;
                        }
                    }
                }
            }
        }

        // The touch coordinates are relative to anchorView, so adding the view's on-screen left
        // and top gives screen coordinates. For example, a view at left 40 and top 300 touched at
        // (12, 25) puts the popup at (52, 325).
        anchorView.getGlobalVisibleRect(anchorRect);
        int x = (int) motionEvent.getX() + anchorRect.left;
        int y = (int) motionEvent.getY() + anchorRect.top;
        // A new window is built only when none is showing. A long press while the popup is open
        // reuses it, and the check before showAtLocation keeps it from being shown twice.
        if (holder.popupWindow == null || !holder.popupWindow.isShowing()) {
            holder.popupWindow = new PopupWindow(holder.contentView.getContext(), null, 0, com.transsion.calendar.widgets.R.style.PopupWindowStyle);
            holder.popupWindow.setFocusable(true);
            holder.popupWindow.setTouchable(true);
            holder.popupWindow.setOutsideTouchable(true);
            holder.popupWindow.setContentView(holder.contentView);
            holder.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.popupWindow.setAnimationStyle(com.transsion.calendar.widgets.R.style.popup_anim);
            holder.popupWindow.setOnDismissListener(new PopupDismissAction(holder));
        }
        if (!holder.popupWindow.isShowing()) {
            holder.popupWindow.showAtLocation(anchorView, Gravity.START | Gravity.TOP, x, y);
        }
        // Replaced on every show, so the listener always captures the event of the latest long
        // press; entries other than item_delete do nothing.
        holder.itemClickListener = new EventPopupHolder.OnItemClickListener() {
            @Override
            public void onItemClick(EventPopupHolder.PopupItem item) {
                if (item.id != R.id.item_delete) {
                    return;
                }
                // Delete runs as the event detail's Delete, with its choices for a repeating event;
                // once done, the deletion is confirmed and posted to the open screens.
                eventId = eventInfo.eventId;
                isImportantDay = eventInfo.isImportantDay();
                eventTitle = eventInfo.title;
                new DeleteEventHelper(activityRef.get()).deleteEvent(eventInfo.eventId, eventInfo.begin, eventInfo.end, () -> {
                    onDeleteClicked();
                    new ResetEventSelectionTask(EventLongClickPopHelper.this, eventInfo).run();
                    // The callback is a Kotlin function type, so the lambda has to return
                    // Unit.INSTANCE.
                    return Unit.INSTANCE;
                });
            }
        };


        // Each popup show sends two SCHEDULE_EDITING_SHOW records, first with type 1 and then with
        // type 2.
        TrackEvent trackEvent = TrackEvent.SCHEDULE_EDITING_SHOW;
        Tracker.TrackRecord trackRecord = Tracker.createRecord(trackEvent);
        int type = 1;
        trackRecord.putInt(type, "type");
        trackRecord.send();

        trackEvent = TrackEvent.SCHEDULE_EDITING_SHOW;
        trackRecord = Tracker.createRecord(trackEvent);
        type = 2;
        trackRecord.putInt(type, "type");
        trackRecord.send();
    }

    /**
     * Delivered on the main thread. The id check together with the -1 guard means only the delete
     * started from this popup closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDeleteEventMessage(DeleteEventMessage message) {
        if (eventId == message.eventId && eventId != -1) {
            eventId = -1;
            if (eventDialogHelper != null) {
                DialogFragment dialog = eventDialogHelper.dialog;
                if (dialog != null) {
                    // Any failure while dismissing is ignored, so the dialog and helper references
                    // are still cleared.
                    try {
                        dialog.dismissAllowingStateLoss();
                    } catch (Exception ignored) {
                    }
                    eventDialogHelper.dialog = null;
                }
                eventDialogHelper = null;
            }
        }
    }

    @Override
    public final void onDeleteClicked() {
        // Sets AgendaFragment's static skipNextScroll flag before tracking.
        AgendaFragment.skipNextScroll = true;
        // Picks the tracking event from the flag captured at click time; both branches send the
        // event title under "name".
        if (isImportantDay) {
            Tracker.TrackRecord trackRecord = Tracker.createRecord(TrackEvent.DELETE_IMPORTANT_DAY_EVENT);
            trackRecord.putString("name", eventTitle);
            trackRecord.send();
        } else {
            Tracker.TrackRecord trackRecord = Tracker.createRecord(TrackEvent.SCHEDULE_DELETION);
            trackRecord.putString("name", eventTitle);
            trackRecord.send();
        }
    }
}
