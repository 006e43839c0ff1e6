/*
 * Handles the subscribe button of one subscription row. It ignores repeated fast clicks and hands
 * the stored position and subscription to the adapter's listener.
 */
package app.calendar.events;

import android.util.Log;
import android.view.View;

import com.transsion.calendar.core.subscribe.model.Subscribe;

import app.calendar.dispatch.AppUtils;
import config.EventTimeConfig;

public final class SubscribeClickListener2 implements View.OnClickListener {
    public final SubscribeAdapter adapter;
    public final Subscribe subscribe;
    public final int position;

    public SubscribeClickListener2(SubscribeAdapter adapter, Subscribe subscription,
                                   int position) {
        this.adapter = adapter;
        this.subscribe = subscription;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.d("SubscriptionAdapter", "setOnClickListener: btnSubscribe -----");
        if (!AppUtils.isFastClick()) {
            // The listener is read from the adapter at click time, so one assigned after this
            // object was built still receives the click; if it is null, the click is dropped.
            EventTimeConfig listener = adapter.listener;
            if (listener != null) {
                listener.onSubscribeClick(position, subscribe);
            }
        }

    }
}
