/*
 * Handles the subscribe button on a subscription card. It captures the subscription and list
 * position at bind time and, unless AppUtils flags a fast repeat click, passes both to the
 * adapter's timeConfig. With no timeConfig the click is dropped.
 */
package app.calendar.events;

import android.view.View;

import app.calendar.dispatch.AppUtils;

import com.transsion.calendar.core.subscribe.model.Subscribe;

/**
 * Click listener for the "subscribe" button on a subscription card.
 */
public final class SubscribeClickListener implements View.OnClickListener {
    public final DayEventAdapter owner;
    public final Subscribe subscribe;
    public final int position;

    public SubscribeClickListener(DayEventAdapter owner, Subscribe subscribe, int position) {
        this.owner = owner;
        this.subscribe = subscribe;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isFastClick() && null != owner.timeConfig) {
            owner.timeConfig.onSubscribeClick(position, subscribe);
        }
    }
}
