package com.android.calendar.main;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.calendar.R;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.appm.TranThubAppmServiceManager;
import com.transsion.widgetslib.widget.FootOperationBar;

import dialogs.AlertDialogHolder;

/**
 * One class for several callbacks; kind picks the branch and the type of target. Kind 6: the
 * appm service manager's deferred service binding.
 */
public final class ToolbarStateCallback implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable,
        FootOperationBar.OnFootOptBarClickListener, config.EventColorConfig {
    public final int kind;
    public final Object target;

    public ToolbarStateCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object run() {
        if (kind == 6) {
            return TranThubAppmServiceManager.runBindService((TranThubAppmServiceManager) target);
        }
        throw new IllegalStateException("ToolbarStateCallback kind " + kind + " is not a deferred call");
    }

    /**
     * Kind 0: the important-day page's selection bar; its button deletes the ticked events after
     * a confirmation, then the page leaves selection mode.
     */
    @Override
    public void onFootOptBarClick(int index) {
        if (kind != 0) {
            return;
        }
        final ImportantDayFragment fragment = (ImportantDayFragment) target;
        final Activity activity = fragment.getActivity();
        if (activity == null || fragment.selectStates == null || fragment.selectStates.position == 0) {
            return;
        }
        new AlertDialogHolder.AlertDialogBuilder(activity)
                .setMessage(R.string.cannot_cancel)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new DeleteSelectedEventsAction(fragment).invoke(activity);
                        fragment.exitSelectMode();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * Kind 1: a tap on an event row of the month list. A holiday entry only shows a notice;
     * another event gets the event popup of MonthFragment.
     */
    @Override
    public void onEventClick(android.view.View view, android.view.MotionEvent event,
                             com.transsion.calendar.events.bean.EventInfo eventInfo) {
        if (kind != 1) {
            return;
        }
        MonthFragment fragment = (MonthFragment) target;
        if (!eventInfo.isCompetition() && eventInfo.isHolidayFestival()) {
            app.util2.ToastUtils.showToast(2131952484);
        } else {
            fragment.longClickPopHelper.showPopup(eventInfo, view, event, com.android.calendar.DeleteSource.MONTH_FRAGMENT);
        }
    }

    /** Kind 1: a long press on an event row of the month list opens the event popup. */
    @Override
    public void onEventLongClick(android.view.View view, android.view.MotionEvent event,
                                 com.transsion.calendar.events.bean.EventInfo eventInfo) {
        if (kind == 1) {
            ((MonthFragment) target).longClickPopHelper.showPopup(eventInfo, view, event,
                    com.android.calendar.DeleteSource.MONTH_FRAGMENT);
        }
    }
}
