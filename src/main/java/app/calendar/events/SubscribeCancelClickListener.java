/*
 * Handles the cancel button on a subscription card: unless AppUtils reports a fast repeat click,
 * it calls onCancel on the adapter's timeConfig, and it does nothing if none is set.
 */
package app.calendar.events;

import android.view.View;

import app.calendar.dispatch.AppUtils;

import com.transsion.calendar.core.subscribe.model.Subscribe;

/**
 * Click listener for the "cancel" button on a subscription card.
 */
public final class SubscribeCancelClickListener implements View.OnClickListener {
    public final DayEventAdapter owner;

    public SubscribeCancelClickListener(DayEventAdapter owner, Subscribe subscribe, int position) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isFastClick() && null != owner.timeConfig) {
            owner.timeConfig.onCancel();
        }
    }
}
