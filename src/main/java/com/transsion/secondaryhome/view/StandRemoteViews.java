/*
 * A FrameLayout that is marked as a RemoteViews target. Its TranRemoteInterface callbacks and its
 * remotable methods do nothing locally except log an error saying that a direct local call is
 * unsupported. The lifecycle hooks cover pre-show, show, dismiss, destroy and activity pause and
 * resume. Both constructors pass straight through to FrameLayout and hold no state of their own.
 */
package com.transsion.secondaryhome.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.RemotableViewMethod;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.transsion.secondaryhome.common.KolunKeep;

@KolunKeep
@RemoteViews.RemoteView
public class StandRemoteViews extends FrameLayout implements TranRemoteInterface {
    @RemotableViewMethod
    public void setViewStubClass(String clz) {
        Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.setViewStubClass() method Local direct call is not supported!!!");
    }

    public StandRemoteViews(Context context) {
        super(context);
    }

    @Override
    public void onRemoteReceive(Bundle bundle) {
        Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.onRemoteReceive() method Local direct call is not supported!!!");

    }

    @Override
    public void onPreShow() {
        Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.onPreShow() method Local direct call is not supported!!!");

    }

    @Override
    public void onShow() {
        Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.onShow() method Local direct call is not supported!!!");

    }

    @Override
    public void onDismiss() {
        Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.onDismiss() method Local direct call is not supported!!!");

    }

    @Override
    public void onDestroy() {
        Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.onDestroy() method Local direct call is not supported!!!");

    }

    @Override
    public void onActivityPause() {
        Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.onActivityPause() method Local direct call is not supported!!!");

    }

    @Override
    public void onActivityResume() {
        Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.onActivityResume() method Local direct call is not supported!!!");

    }

    /**
     * Takes a Bundle so that a RemoteViews action can hand over any set of arguments. A direct
     * call only logs.
     */
    @RemotableViewMethod
    public void invokeStubMethod(Bundle bundle) {
        Log.e("kolun_secondaryHome_sdk", "StandRemoteViews.invokeStubMethod() method Local direct call is not supported!!!");
    }

    /**
     * Layout inflation from XML uses this constructor, because it supplies the attributes.
     */
    public StandRemoteViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
