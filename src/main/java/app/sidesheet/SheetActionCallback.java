package app.sidesheet;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.os.TranThubUserManager;
import com.transsion.hubsdk.core.telephony.TranThubSubscriptionManager;

import groovy.lang.MetaMethod;

import androidx.core.view.accessibility.AccessibilityViewCommand;


/**
 * One class serves several callback interfaces; kind picks the branch in run, and the MetaMethod
 * constructor fixes kind to 3.
 */
public final class SheetActionCallback
        implements AccessibilityViewCommand,
        TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    public final int kind;
    public final Object target;
    public final int value;

    public SheetActionCallback(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        SideSheetBehavior behavior = (SideSheetBehavior) target;
        int newState = value;
        behavior.getClass();
        // States 1 and 2 are rejected before anything on the behavior changes, as the exception
        // text names.
        if (newState == 1 || newState == 2) {
            throw new IllegalArgumentException(
                    "STATE_" + (newState == 1 ? "DRAGGING" : "SETTLING") + " should not be set externally.");
        }

        // Without a live sheet view the state goes straight to behavior.setState; otherwise it is settled
        // through a kind 0 SheetRunnable.
        java.lang.ref.WeakReference<?> viewRef = SheetRunnable.viewRef(behavior);
        View sheet = viewRef == null ? null : (View) viewRef.get();
        if (sheet == null) {
            behavior.setState(newState);
        } else {
            Runnable settleRunnable = new SheetRunnable(newState, 0, behavior);

            boolean postOrRun;
            ViewParent parent = sheet.getParent();
            // Defer settling while a layout pass is pending for an already laid-out sheet
            postOrRun = parent != null && parent.isLayoutRequested()
                    && ViewCompat.isLaidOut(sheet);

            // Posting queues the settle behind the pending layout on the view's message queue;
            // otherwise it settles at once.
            if (postOrRun) {
                sheet.post(settleRunnable);
            } else {
                settleRunnable.run();
            }
        }
        return true;
    }

    // Yields the target only when more types are given than the stored count
    // Same shape as ClosureMetaClass's private MethodChooser, which cannot be implemented here.
    public final Object resolve(Class[] types) {
        MetaMethod candidate = (MetaMethod) target;
        // With value 2, two types give null and three give the target.
        return types.length <= value ? null : candidate;
    }

    @Override
    public final Object run() {
        switch (kind) {
            // Only kind 1 goes to the user manager; any other kind casts target to the
            // subscription manager.
            case 1:
                return TranThubUserManager.h((TranThubUserManager) target, value);
            default:
                return TranThubSubscriptionManager.a((TranThubSubscriptionManager) target, value);
        }
    }

    public SheetActionCallback(int value, MetaMethod target) {
        kind = 3;
        this.value = value;
        this.target = target;
    }
}
