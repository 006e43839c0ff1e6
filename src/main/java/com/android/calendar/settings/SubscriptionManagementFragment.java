/*
 * Shows the available subscriptions as checked or unchecked rows and keeps them in step with the
 * shared SubscribeManager2 singleton. onCreate takes the manager and creates items, and initView
 * builds the RecyclerView and adapter and registers this fragment as a manager listener. loadData
 * then fills the rows from the manager's current subscriptions and subscribed ids. A subscribe
 * click sends its request at once, while an unsubscribe click first asks for confirmation. The
 * manager's result callbacks clear adapter.selectedId and set the matching row's checked state,
 * and onDestroy removes the listener.
 */
package com.android.calendar.settings;

import com.android.calendar.R;
import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import callbacks.BackClickListener;
import app.calendar.callbacks.BaseFragment;
import config.EventTimeConfig;
import db.CursorUtils;
import app.calendar.events.SpacingItemDecoration;
import app.calendar.events.SubscribeAdapter;
import flags.AppConfig;
import slider.NestScrollHelper;
import subscribe.SubscribeManager2;
import app.tracking.Tracker;
import app.util2.CollectionUtils;
import app.util2.LogUtils;
import app.util2.StringUtils;
import app.util2.ToastUtils;
import com.android.calendar.main.CalendarSettings;
import com.transsion.calendar.common.track.TrackEvent;
import com.transsion.calendar.core.subscribe.model.Subscribe;

import java.util.ArrayList;

public class SubscriptionManagementFragment extends BaseFragment implements View.OnClickListener, SubscribeManager2.SubscribeListener, EventTimeConfig {

    public static final int DEFAULT_POSITION = 0;
    public RecyclerView recyclerView;
    public SubscribeAdapter adapter;
    /**
     * Created in onCreate and rebuilt in place by refreshItems; the adapter receives this same
     * list object.
     */
    public ArrayList<SubscriptionItem> items;
    public SubscribeManager2 subscribeManager;

    @Override
    public final void onCancel() {
    }


    @Override
    public final void onCancelResult(boolean isSuccess, Subscribe subscribe) {
        // Rows match by subscription type, not id, and only the first match changes: a successful
        // cancel unchecks it, and a failed one leaves it checked.
        if (CollectionUtils.isListNotEmpty(this.items)) {
            for (int i = 0; i < this.items.size(); i++) {
                SubscriptionItem temp = this.items.get(i);
                if (temp.subscribe.getType() == subscribe.getType()) {
                    // Clears the in-progress marker that the click handlers set.
                    adapter.selectedId = -1;
                    temp.checked = !isSuccess;
                    this.adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onSubscribeClick(int position, Subscribe subscribe) {
        // Returns early when detached, since the network check needs a context.
        if (getContext() == null) {
            androidx.datastore.preferences.core.c_2.v("SubscriptionManagementFragment", "onSubscribeClick: context is null");
            return;
        }

        // When offline, only a toast appears: there is no request, no tracking and no in-progress
        // marker.
        if (Analytics.isNetworkAvailable(getContext())) {
            if (adapter != null) {
                // Marks this subscription as in progress until onSetResult clears the marker.
                adapter.selectedId = subscribe.getId();
                this.adapter.notifyItemChanged(position);
            }
            subscribeManager.postSetUserSubscribe(subscribe);
            Tracker.TrackRecord record = Tracker.createRecord(TrackEvent.CLICK_SUBSCRIBE_BUTTON);
            // Records source 1 and type 1. Under substribe, type 1 reports 2, types 2 and 3 both
            // report 3, and other types add nothing.
            record.putInt(1,"source");
            record.putInt(1,"type");
            if (subscribe.getType()==1) {
                record.putInt(2,"substribe");
            } else if (subscribe.getType()==2) {
                record.putInt(3,"substribe");
            }else if (subscribe.getType()==3) {
                record.putInt(3,"substribe");
            }
            record.send();
        } else {
            ToastUtils.showToast(2131952328);
        }
    }

    @Override
    public final void onUnsubscribeClick(Subscribe subscribe) {
        if (getContext() == null) {
            androidx.datastore.preferences.core.c_2.v("SubscriptionManagementFragment", "onUnsubscribeClick: context is null");
            return;
        }

        if (Analytics.isNetworkAvailable(getContext())) {
            // Only a confirmation dialog is shown here; its action goes to a
            // SubscribeFragmentLauncher holding this fragment and the subscription, so this method
            // sends no cancel request itself.
            CursorUtils.showDialog(this, getContext().getString(2131952230), getContext().getString(2131952370),
                    getContext().getString(2131952076), new SubscribeFragmentLauncher(this,subscribe));

            Tracker.TrackRecord record = Tracker.createRecord(TrackEvent.CLICK_SUBSCRIBE_BUTTON);
            record.putInt(1,"source");
            // Type 0 marks an unsubscribe click, recorded when the dialog opens rather than when
            // it is confirmed.
            record.putInt(0,"type");
            if (subscribe.getType()==1) {
                record.putInt(2,"substribe");
            } else if (subscribe.getType()==2) {
                record.putInt(3,"substribe");
            }else if (subscribe.getType()==3) {
                record.putInt(3,"substribe");
            }
            record.send();
        } else {
            ToastUtils.showToast(2131952328);
        }
    }

    @Override
    public final void onSetResult(boolean isSuccess, Subscribe subscribe) {
        if (CollectionUtils.isListNotEmpty(this.items)) {
            for (int i = 0; i < this.items.size(); i++) {
                SubscriptionItem temp = this.items.get(i);
                if (temp.subscribe.getType() == subscribe.getType()) {
                    adapter.selectedId = -1;
                    // Uses the same matching as onCancelResult, but here success leaves the row
                    // checked.
                    temp.checked = isSuccess;
                    this.adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public final void onSubscribesUpdated(ArrayList subscribes, ArrayList subscribedIds) {
        // Updates pushed by the manager take the same path as loadData.
        refreshItems(subscribes, subscribedIds);
    }

    @Override
    public final int getLayoutResId() {
        return 2131493005;
    }

    @Override
    public final void initView(View view) {
        Toolbar toolbar = view.findViewById(2131297355);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new BackClickListener(this));
            toolbar.setLongClickable(false);
        }
        recyclerView = view.findViewById(2131297170);
        getContext();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        int defaultSpace = getResources().getDimensionPixelOffset(2131166247);
        // Spacing comes from the theme attribute, with the dimension resource as the fallback when
        // the theme leaves it unset.
        TypedArray a = requireActivity().obtainStyledAttributes(new int[]{R.attr.subscription_item_spacing});
        int spacing = a.getDimensionPixelOffset(0, defaultSpace);
        a.recycle();
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(spacing);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new SubscribeAdapter(getContext());
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        NestScrollHelper.setupRecyclerView(recyclerView, DEFAULT_POSITION);
        // The check keeps a repeated initView from registering this fragment twice with the shared
        // manager.
        if (!this.subscribeManager.listeners.contains(this)) {
            this.subscribeManager.listeners.add(this);
        }
    }

    @Override
    public final void loadData() {
        Log.d("SubscriptionManagementFragment", "loadData: ------");
        ArrayList<Subscribe> subscribes = subscribeManager.getSubscribes();
        // A copy of the manager's ids is passed rather than the live collection.
        ArrayList subscribeIds = new ArrayList<>(subscribeManager.subscribedIds);
        refreshItems(subscribes, subscribeIds);

    }

    public final void cancelSubscribe(Subscribe subscribe) {
        if (adapter != null) {
            // No position is known here, so the whole list is redrawn to show the marker.
            adapter.selectedId = subscribe.getId();
            this.adapter.notifyDataSetChanged();
        }
        // When subscriptions are disabled, no request is made.
        if (AppConfig.subscriptionEnabled) {
            String userId = subscribeManager.userId;
            if (!android.text.TextUtils.isEmpty(userId)) {
                // Hand the cancel request to the subscribe manager's handler
                Handler handler = subscribeManager.syncHandler;
                // A null handler drops the request without logging.
                if (handler != null) {
                    Message message = handler.obtainMessage(106);
                    SubscribeManager2.SubscribeData request = new SubscribeManager2.SubscribeData(userId);
                    request.subscribe = subscribe;
                    message.obj = request;
                    message.sendToTarget();
                }
            } else {
                LogUtils.errorWithTag("SubscribeManager", "cancelUserSubscribe, userId is empty");
            }
        }
    }

    public final void refreshItems(ArrayList<Subscribe> subscribes, ArrayList subscribeIds) {
        // Null or empty input clears the adapter but leaves items as they were.
        if (CollectionUtils.isListEmpty(subscribes)) {
            adapter.selectedId = -1;
            adapter.setItems(null);
            return;
        }

        items.clear();
        for (Subscribe subscribe : subscribes) {
            SubscriptionItem item = new SubscriptionItem();
            item.subscribe = subscribe;
            // A row is checked when findFirst over subscribeIds, with a kind-0 filter built from
            // this subscription, returns a non-null value.
            item.checked = CollectionUtils.findFirst(subscribeIds, new ValueFilter(0, subscribe)) != null;
            items.add(item);
        }
        // Rebuilt rows start with no in-progress marker.
        adapter.selectedId = -1;
        adapter.setItems(items);
    }

    @Override
    public final void onClick(View v) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeManager = SubscribeManager2.getInstance();
        items = new ArrayList<>();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initView, so the singleton stops calling back into a
        // destroyed fragment.
        subscribeManager.listeners.remove(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first-visit flag defaults to true and is written false on the first resume; later
        // resumes skip the write.
        if (CalendarSettings.getInstance().getPreferences().getBoolean("firstSMRedPoint", true)) {
            CalendarSettings.getInstance().getPreferences().edit().putBoolean("firstSMRedPoint", false).apply();
        }

    }
}
