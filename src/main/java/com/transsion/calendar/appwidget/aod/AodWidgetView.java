/*
 * Frame view driven through TranRemoteInterface lifecycle callbacks. Only onShow does work,
 * sending a tracking event; setTitle and the other callbacks are empty, and setCurrentTime only
 * logs.
 */
package com.transsion.calendar.appwidget.aod;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.transsion.secondaryhome.bridge.HomeLauncherBridge;
import com.transsion.secondaryhome.view.TranRemoteInterface;

public class AodWidgetView extends FrameLayout implements TranRemoteInterface {
    public AodWidgetView(Context context) {
        super(context);
    }

    public AodWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AodWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitle(String title) {
    }

    /**
     * A null day logs and returns; any other value only logs the second message and changes
     * nothing.
     */
    public void setCurrentTime(Integer julianDay) {
        Log.d("AodWidgetView", "setCurrentTime");
        if (julianDay == null) {
            Log.d("AodWidgetView", "setCurrentTime fail,julianDay is null");
            return;
        }
        Log.d("AodWidgetView", "setCurrentTime fail,titleView is null");
    }

    @Override
    public final void onPreShow() {
    }

    @Override
    public final void onShow() {
        Bundle trackingBundle = new Bundle();
        // Sent on each show with an empty bundle, under id 9257 and the label out_screen_show.
        HomeLauncherBridge.sendTrackingData(9257, trackingBundle, "out_screen_show");
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onActivityResume() {
    }

    @Override
    public final void onActivityPause() {
    }
}
