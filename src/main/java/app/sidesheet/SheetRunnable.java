/*
 * Runs one deferred action picked by kind. Kind 0 settles a SideSheetBehavior's sheet to the state
 * held in value. Any other kind gives value to every listener of a NetworkMonitor as the new
 * network type and then stores it. The sheet path reaches the behavior's private viewRef and
 * startSettling through reflection. SheetActionCallback builds kind 0 instances and shares
 * viewRef.
 */
package app.sidesheet;

import android.view.View;

import app.network.NetworkMonitor;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.ArrayList;

public final class SheetRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    // kind 0 settles a side sheet to value; any other kind passes value to the monitor's listeners
    public SheetRunnable(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

	@Override
    public final void run() {
        if (kind == 0) {
        	SideSheetBehavior behavior = (SideSheetBehavior) target;
            java.lang.ref.WeakReference<?> ref = viewRef(behavior);
            // The weak reference clears once the sheet view is gone, and then settling is skipped.
            View sheet = ref != null ? (View) ref.get() : null;
            if (sheet != null) {
                startSettling(behavior, sheet, value, false);
            }
        } else {
        		 NetworkMonitor networkMonitor = (NetworkMonitor) target;

             	for (NetworkMonitor.NetworkListener networkListener : (ArrayList<NetworkMonitor.NetworkListener>) networkMonitor.listeners) {
             		 int i = value;

         			networkListener.onNetworkTypeChanged(i);
         		}
             	// This is stored after the loop, so a listener that reads networkType during its
             	// callback still sees the previous type.
             	networkMonitor.networkType = value;
        }
    }

    /** SideSheetBehavior's viewRef is private: it is read by reflection. */
    static java.lang.ref.WeakReference<?> viewRef(SideSheetBehavior behavior) {
        try {
            // The field is looked up again on every call, and setAccessible is needed because the
            // field is private.
            java.lang.reflect.Field field = SideSheetBehavior.class.getDeclaredField("viewRef");
            field.setAccessible(true);
            return (java.lang.ref.WeakReference<?>) field.get(behavior);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** SideSheetBehavior.startSettling is private: it is reached by reflection. */
    private static void startSettling(SideSheetBehavior behavior, View child, int state, boolean isReleasingView) {
        try {
            java.lang.reflect.Method method = SideSheetBehavior.class
                    .getDeclaredMethod("startSettling", View.class, int.class, boolean.class);
            method.setAccessible(true);
            method.invoke(behavior, child, state, isReleasingView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
