/*
 * Adapts one object to many unrelated callback interfaces by holding an integer kind and an
 * untyped target, and forwarding each callback to that target. Only onActivityResult and run
 * switch on kind. Every other method casts target straight to the one type it needs, so a target
 * of the wrong type fails with ClassCastException on the first call. A caller therefore has to
 * pair each kind and target with the interface it registers the adapter under. For example, kind 0
 * with an EditEventFragments serves activity results, and kinds 7 to 9 with the matching managers
 * serve run().
 */
package app.calendar.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import org.codehaus.groovy.ast.MethodNode;

import calendar.accessibility.CalendarViewController;

import com.android.calendar.AllInOneActivity;
import com.android.calendar.DeleteSource;
import com.android.calendar.event.EditEventFragments;
import com.android.calendar.event.EventEndDateFragment;
import com.android.calendar.main.AgendaFragment;
import com.android.calendar.main.MonthFragment;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.transsion.calendar.common.permission.request.InvisibleFragment;
import com.transsion.calendar.events.bean.EventInfo;
import com.transsion.calendar.timezone.TimeZoneItem;
import com.transsion.calendar.widgets.calendarview.CalendarView;
import com.transsion.calendar.widgets.calendarview.YearGroupView;
import com.transsion.calendar.widgets.view.list.ListItemView;
import com.transsion.hubsdk.api.trancare.TranTrancareCallback;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.net.TranThubConnectivityManager;
import com.transsion.hubsdk.core.os.TranThubPowerManager;
import com.transsion.hubsdk.core.resmonitor.TranThubResMonitorManager;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;

import dialogs.DateTimePickerDialog;

import config.EventColorConfig;

import org.codehaus.groovy.ast.expr.ConstantExpression;
import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.ast.expr.ExpressionTransformer;

import gesture.CanSwipeCallback;

import org.json.JSONArray;

import records.Record;


import slider.ProgressListener;

import app.util2.ResourceHelper;
import app.util2.ToastUtils;

import java.util.Calendar;

public final class CallbackAdapter implements ActivityResultCallback, DateTimePickerDialog.OnDateSetCallback, EventColorConfig, ProgressListener, CanSwipeCallback, YearGroupView.OnMonthSelectedListener, TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable, ExpressionTransformer {
    /**
     * Receiver of every forwarded call; its runtime type must match whichever interface method is
     * invoked.
     */
    public final Object target;
    /**
     * Selects the branch in onActivityResult (0, or anything else) and in run (7, 8, 9, or
     * anything else); the other methods ignore it.
     */
    public final int kind;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Expression transform(Expression expression) {
        // Every ConstantExpression is replaced by a new constant holding the method node's name.
        // Any other expression comes back unchanged, and its children are not visited.
        MethodNode position = (MethodNode) target;
        if (expression instanceof ConstantExpression) {
            return new ConstantExpression(position.getName(), false);
        }
        return expression;
    }

    @Override
    public final boolean canHandleDrag(View view) {
        // The drag is reported as handled exactly when the handle view manages to expand or
        // collapse its sheet.
        BottomSheetDragHandleView dragHandleView = (BottomSheetDragHandleView) target;
        return expandOrCollapseBottomSheetIfPossible(dragHandleView);
    }

    /** BottomSheetDragHandleView.expandOrCollapseBottomSheetIfPossible is private: it is reached by reflection. */
    private static boolean expandOrCollapseBottomSheetIfPossible(BottomSheetDragHandleView view) {
        try {
            // The method is looked up again on each call, so nothing is cached between drags.
            java.lang.reflect.Method method = BottomSheetDragHandleView.class
                    .getDeclaredMethod("expandOrCollapseBottomSheetIfPossible");
            method.setAccessible(true);
            return (Boolean) method.invoke(view);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an unchecked exception, because canHandleDrag cannot
            // declare checked ones.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Kind 0 handles the time-zone picker result; every other kind hands the result to the
        // permission fragment.
        switch (kind) {
            case 0: {
                EditEventFragments editEventCard = (EditEventFragments) target;
                ActivityResult result = (ActivityResult) obj;

                // -1 is Activity.RESULT_OK; a cancelled or failed result leaves the event's time
                // zone untouched.
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    // When the extra is absent the cast yields null, and the fragment is not
                    // updated.
                    TimeZoneItem timeZoneItem = (TimeZoneItem) intent.getSerializableExtra("resultTimeZone");
                    if (timeZoneItem != null) {
                        editEventCard.setTimeZone(timeZoneItem.getId());
                        // Runs after setTimeZone so the home-time display is computed with the
                        // newly chosen zone.
                        editEventCard.updateHomeTime();
                    }
                }
                return;
            }
            default: {
                InvisibleFragment invisibleFragment = (InvisibleFragment) target;
                ActivityResult result = (ActivityResult) obj;
                // The ActivityResult itself is not passed on; the fragment handles the result
                // through the static helper.
                InvisibleFragment.handleActivityResult(invisibleFragment);
            }
        }

    }

    @Override
    public final void onMonthSelected(int year, int month) {
        CalendarView calendarView = (CalendarView) target;
        CalendarViewController controller = calendarView.controller;
        // Converts a year and month into the calendar list's absolute position. With minYear 2020,
        // minYearMonth 1, year 2022 and month 3: (2)*12 + 3 - 1 = 26.
        int i = (year - controller.minYear) * 12 + month - controller.minYearMonth;
        calendarView.scrollToPosition(i);
        // Clears the controller flag after scrolling, because choosing a month leaves the year
        // view.
        controller.yearViewShowing = false;
    }

    @Override
    public final void onDateSet(Calendar calendar, int year, int month, int day, int hour, int minute) {
        EventEndDateFragment fragment = (EventEndDateFragment) target;
        // Only the date parts are kept; the hour and minute arguments are ignored.
        fragment.selectedCalendar = calendar;
        // pickedDate is indexed as year, month, day, so the array needs at least three slots.
        fragment.pickedDate[0] = year;
        fragment.pickedDate[1] = month;
        fragment.pickedDate[2] = day;
    }

    @Override
    public final void onEventClick(View view, MotionEvent event, EventInfo eventInfo) {
        AgendaFragment fragment = (AgendaFragment) target;
        // holiday entries only show a notice instead of opening the event
        if (!eventInfo.isCompetition() && eventInfo.isHolidayFestival()) {
            ToastUtils.showToastText(ResourceHelper.getInstance().getString(2131952484));
        } else {
            fragment.longClickHelper.showPopup(eventInfo, view, event, DeleteSource.MONTH_FRAGMENT);
        }
        // Runs whichever branch was taken above, so a list row fades out both for the toast and
        // for the popup.
        if (view instanceof ListItemView listItemView) {
            listItemView.tryFadeOut(true, true);
        }
    }

    /**
     * Appends the record's JSON form to the target array; the array grows by one entry per call.
     */
    public final void putItem(Record item) {
        ((JSONArray) target).put(Record.toJson(item));
    }

    // Same shape as ClosureMetaClass's private MethodChooser, which cannot be implemented here.
    public final Object getMetaClass(Class[] clsArr) {
        groovy.lang.MetaMethod metaClassImpl = (groovy.lang.MetaMethod) target;
        // Answers only the no-argument lookup with the wrapped method; any non-empty argument list
        // yields null.
        if (clsArr.length == 0) {
            return metaClassImpl;
        }
        return null;
    }

    @Override
    public final void setProgress(float f) {
        MonthFragment monthFragment = (MonthFragment) target;
        // The progress value is not used; any progress report just closes an open long-click
        // popup.
        monthFragment.longClickPopHelper.dismissPopup();
        FragmentActivity activity = monthFragment.getActivity();
        if (activity instanceof AllInOneActivity) {
            ((AllInOneActivity) activity).getClass();
        }
    }

    @Override
    public final Object run() {
        // Kinds 7 to 9 delegate to the matching manager's call. Any other kind falls to default,
        // which needs target to be a TranTrancareCallback.
        switch (kind) {
            case 7:
                return TranThubConnectivityManager.runConnectivityCall((TranThubConnectivityManager) target);
            case 8:
                return TranThubPowerManager.runPowerCall((TranThubPowerManager) target);
            case 9:
                return TranThubResMonitorManager.runResMonitorCall((TranThubResMonitorManager) target);
            default:
                return TranThubTrancareManager.invokeUnregTranLogCallback((TranTrancareCallback) target);
        }
    }

}
