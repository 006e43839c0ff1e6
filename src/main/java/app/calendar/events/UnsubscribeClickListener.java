/*
 * Handles the unsubscribe button of a subscription row. Fast repeated clicks are ignored, and the
 * subscription is passed to the adapter's listener, without a position.
 */
package app.calendar.events;

import android.util.Log;
import android.view.View;

import com.transsion.calendar.core.subscribe.model.Subscribe;

import app.calendar.dispatch.AppUtils;
import config.EventTimeConfig;

public final class UnsubscribeClickListener implements View.OnClickListener {
    public final SubscribeAdapter adapter;
    public final Subscribe subscribe;

    public UnsubscribeClickListener(SubscribeAdapter adapter, Subscribe subscription,
                                    int position) {
        this.adapter = adapter;
        this.subscribe = subscription;
    }

    @Override
    public void onClick(View v) {
        Log.d("SubscriptionAdapter", "setOnClickListener: btnUnsubscribe -----");

        if (!AppUtils.isFastClick()) {
            // The listener is looked up on each click; if there is none, the click does nothing.
            EventTimeConfig listener = adapter.listener;
            if (listener != null) {
                listener.onUnsubscribeClick(subscribe);
            }
        }
    }
}
