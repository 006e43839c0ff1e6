/*
 * Hooks touch handling across the whole window so exposure tracking reacts to gestures. On each
 * ACTION_DOWN that reaches onTouchEvent, the visible views under the root view are collected, and
 * each view's private touch-listener slot is read through reflection. An existing listener is
 * swapped for a ListenerWrapper that forwards to it, and a view without one gets this layout as
 * its listener. This layout's onTouch then drives ExposureTracker on release or cancel.
 */
package com.wh.stat.layout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.transsion.exposure.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

import exposure.ExposureTracker;

/*
 * Hooks the touch listeners of all visible views so that touches can be tracked for exposure statistics.
 */
public class StatLayout extends FrameLayout implements View.OnTouchListener {

    public StatLayout(Context context) {
        super(context);
    }

    public StatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scratch rectangle reused by every getGlobalVisibleRect call; only the boolean result
     * matters, and its contents are overwritten each time.
     */
    public final Rect visibleRect = new Rect();
    /**
     * Raw screen Y of the last ACTION_DOWN seen by onTouch; it stays 0 until the first one.
     */
    public int downY = 0;

    // Collects the given view and all of its visible descendants
    public final ArrayList<View> collectVisibleViews(View view) {
        ArrayList<View> visibleViews = new ArrayList<>();
        // Pre-order walk: a view counts only if it is VISIBLE and part of it is on screen, and a
        // group that fails is not descended into. Example: a root with visible child A (holding
        // visible A1) and a GONE child B yields [root, A, A1].
        if (view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(visibleRect)) {
            visibleViews.add(view);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = viewGroup.getChildAt(i);
                    ArrayList<View> childVisibleViews = collectVisibleViews(child);
                    if (!childVisibleViews.isEmpty()) {
                        visibleViews.addAll(childVisibleViews);
                    } else if (child.getVisibility() == View.VISIBLE && child.getGlobalVisibleRect(visibleRect)) {
                        visibleViews.add(child);
                    }
                }
            }
        }
        return visibleViews;
    }

    /**{@link View.OnTouchListener}*/
    public final class ListenerWrapper implements OnTouchListener {

        /**
         * Listener that sat on the view before wrapping; when it is null, onTouch reports the
         * event as not consumed.
         */
        public final OnTouchListener delegate;

        public ListenerWrapper(OnTouchListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
                event.getAction();
            }
            if (delegate != null) {
                return delegate.onTouch(v, event);
            }
            return false;
        }
    }

    /**
     * Reads View's private mListenerInfo field by reflection and makes it accessible; it returns
     * null, after printing the stack trace, when the field does not exist.
     */
    private Field getListenerInfoField() {
        Field listenerInfoField = null;
        try {
            listenerInfoField = View.class.getDeclaredField("mListenerInfo");    // 通过反射获取
            if (!listenerInfoField.isAccessible())
                listenerInfoField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return listenerInfoField;
    }

    /**
     * Listener installed on views that had none. It always returns false, so the view's own touch
     * handling still runs.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // On release or cancel, the shared tracker is refreshed and a message is queued on its
        // handler for 100 ms later.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            Math.abs((int) event.getRawY() - downY);
            ExposureTracker tracker = ExposureTracker.Holder.INSTANCE;
            tracker.refresh();
            tracker.refresh();
            tracker.handler.sendEmptyMessageDelayed(2, 100L);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = (int) event.getRawY();
        }
        return false;
    }

    /**
     * Only ACTION_DOWN triggers hooking, and it starts from getRootView(), so views outside this
     * layout in the same window are hooked too. FrameLayout's own result is returned unchanged.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            ExposureTracker.Holder.INSTANCE.refresh();
            // Wrap the existing touch listener of every visible view; views without one get this layout
            for (View view : collectVisibleViews(getRootView())) {
                try {
                    Field listenerInfoField = getListenerInfoField();
                    if (listenerInfoField == null) {
                        continue;
                    }
                    Object listenerInfo = listenerInfoField.get(view);
                    Field touchListenerField;
                    if (listenerInfo != null) {
                        touchListenerField = listenerInfo.getClass().getDeclaredField("mOnTouchListener");
                        touchListenerField.setAccessible(true);
                    } else {
                        touchListenerField = null;
                    }
                    Object value = touchListenerField != null ? touchListenerField.get(listenerInfo) : null;
                    OnTouchListener listener = value instanceof OnTouchListener ? (OnTouchListener) value : null;
                    if (listener != null) {
                        if (!(listener instanceof ListenerWrapper)) {
                            int tagKey = R.id.android_touch_listener;
                            // The wrapper is also stored under a view tag, so a view is wrapped
                            // only once; a view whose tag already holds a wrapper is left
                            // unchanged.
                            if (!(view.getTag(tagKey) instanceof ListenerWrapper)) {
                                ListenerWrapper wrapper = new ListenerWrapper(listener);
                                view.setTag(tagKey, wrapper);
                                touchListenerField.setAccessible(true);
                                touchListenerField.set(listenerInfo, wrapper);
                            }
                        }
                        continue;
                    }
                    // setOnTouchListener fills the same mOnTouchListener slot, so on a later
                    // ACTION_DOWN this layout is found there and gets wrapped like any other
                    // listener.
                    view.setOnTouchListener(this);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
