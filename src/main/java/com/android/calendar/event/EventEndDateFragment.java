/*
 * Lets the user pick how a recurring event ends: never, on a chosen date, or after a number of
 * occurrences. All state lives in the RecurrenceModel that getRecurrence reads from the shared
 * EventEditViewModel, and fields are written on that object directly. initData builds one list row
 * per option, checks the row matching endDay and fills the date and count summaries. initViews
 * hands those rows to the adapter. Clicking the date or count row opens a picker dialog; opening
 * one closes the other, so at most one is kept in numberDialog or dateDialog. onAttach must run
 * first because context and hostActivity are set there.
 */
package com.android.calendar.event;

import dialogs.AlertDialogHolder;
import dialogs.DateTimePickerDialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.callbacks.BaseFragment;

import app.calendar.dispatch.AppUtils;
import app.calendar.dispatch.ClickActionListener;

import app.calendar.ui.CallbackAdapter;
import app.calendar.ui.DismissDispatcher;
import app.calendar.ui.EndDateConfirmListener;
import app.calendar.ui.EndDateSetListener;
import app.calendar.ui.EventEditViewModel;
import app.calendar.ui.MultiCallbackAdapter;
import app.calendar.ui.MultiChoiceAdapter;
import app.calendar.ui.PendingEventData;

import app.util2.ResourceHelper;

import com.android.calendar.AllInOneActivity;
import com.android.calendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import slider.NestScrollHelper;

import ui.display.DisplayUtils;

public class EventEndDateFragment extends BaseFragment {

    // ==================== 选项常量 ====================
    public static final int OPTION_NONE = 0;
    private static final int OPTION_DATE = 1;
    private static final int OPTION_NUMBER = 2;

    // ==================== 依赖 ====================
    public EventEditViewModel viewModel;
    /**
     * Set in onAttach; initData already needs it to build the fallback Intent.
     */
    public Context context;

    // ==================== UI Adapters ====================
    public MultiChoiceAdapter optionAdapter;

    // ==================== Dialog 持有者 ====================
    public AlertDialogHolder numberDialog;
    public AlertDialogHolder dateDialog;

    // ==================== 临时状态 ====================
    public FragmentActivity hostActivity;

    // 日历状态
    public Calendar baseCalendar;
    /**
     * Reused between date-picker openings; only year, month and day are overwritten, so its time
     * of day stays whatever Calendar.getInstance gave on first use.
     */
    public Calendar selectedCalendar;

    // 选项列表状态
    public final ArrayList<PendingEventData> optionItems = new ArrayList<>();

    // 选择器状态
    public final int[] pickedDate = {1971, 1, 1};  // year, month, day
    /**
     * Mirrors the count wheel's position; stays 0 until the count picker opens with an endCount of
     * 730 or less.
     */
    public int pickedNumber = 0;

    // ==================== 生命周期 ====================

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_event_end_date;
    }

    @Override
    public final void initData() {
        viewModel = getViewModel(EventEditViewModel.class);

        viewModel.modified = false;

        // 数据为空时返回主界面
        if (viewModel.reminderHolder.model.getValue() == null) {
            // With no reminder model the editor cannot continue, so the main activity is brought
            // back; CLEAR_TOP with SINGLE_TOP reuses an existing instance instead of stacking a
            // new one.
            Intent intent = new Intent(context, AllInOneActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            getActivity().finish();
            // Skips the option setup below, which reads the recurrence.
            return;
        }

        // A count below 1 is raised to 1, so the count summary and the wheel start on a value the
        // wheel offers, for example 0 becomes 1.
        if (getRecurrence().endCount < 1) {
            getRecurrence().endCount = 1;
        }

        Resources res = getResources();
        CharSequence[] names = res.getTextArray(R.array.event_end_date_options);

        // Rows take their positions from the resource array, and OPTION_NONE, OPTION_DATE and
        // OPTION_NUMBER are used as row indices, so the array must hold at least three names.
        for (int i = 0; i < names.length; i++) {
            PendingEventData item = new PendingEventData();
            item.first = (String) names[i];
            optionItems.add(i, item);
        }
        // endDay values double as row indices; any value other than 1 or 2 checks the "none" row.
        if (getRecurrence().endDay == OPTION_DATE) {
            optionItems.get(OPTION_DATE).pending = true;
        } else if (getRecurrence().endDay == OPTION_NUMBER) {
            optionItems.get(OPTION_NUMBER).pending = true;
        } else {
            optionItems.get(OPTION_NONE).pending = true;
        }
        refreshSummaries();
    }

    @Override
    public final void initViews(View contentView) {
        Toolbar toolbar = contentView.findViewById(R.id.m_toolbar);
        toolbar.setNavigationOnClickListener(new ClickActionListener(2, this));
        toolbar.bringToFront();
        RecyclerView rv = contentView.findViewById(R.id.options_list);
        optionAdapter = new MultiChoiceAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        optionAdapter.itemClickListener = (index, view, item) -> {
            // Rapid repeat taps are dropped so two dialogs are not opened from one double tap.
            if (AppUtils.isFastClick()) {
                return;
            }
            handleOptionClick(index);
        };
        optionAdapter.setItems(optionItems);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(optionAdapter);
        // With no animator, the notifyItemChanged calls from updateCheckedOption redraw rows in
        // place.
        rv.setItemAnimator(null);
        NestScrollHelper.setupRecyclerView(rv, 0);
        DisplayUtils.applyHorizontalPadding(rv);
    }

    @Override
    public final void onViewsReady() {}

    // ==================== 事件分发 ====================

    private void handleOptionClick(int index) {
        if (index == OPTION_NONE) {
            // Choosing "none" when it is already chosen does nothing; the date and count branches
            // below only open pickers and leave endDay as it is.
            if (getRecurrence().endDay == 0) return;
            getRecurrence().endDay = 0;
            updateCheckedOption();
        } else if (index == OPTION_DATE) {
            // True when there is no usable host window (no activity, finishing or destroyed); no
            // dialog is shown then.
            boolean valid = hostActivity == null || hostActivity.isFinishing()
                    || hostActivity.isDestroyed();
            if (valid) return;
            // Closes an open count picker so only one picker is on screen.
            if (numberDialog != null && numberDialog.isShowing()) {
                numberDialog.dismiss();
                numberDialog = null;
            }
            // Built once from the event's own end date; clear() first zeroes every field, so the
            // calendar holds midnight of that day.
            if (baseCalendar == null) {
                baseCalendar = Calendar.getInstance();
                baseCalendar.clear();
                baseCalendar.set(viewModel.endTime.year, viewModel.endTime.month,
                        viewModel.endTime.monthDay);
            }
            if (selectedCalendar == null) selectedCalendar = Calendar.getInstance();
            selectedCalendar.set(getRecurrence().endDate.year,
                    getRecurrence().endDate.month, getRecurrence().endDate.monthDay);
            // Seeds the picked date from the current end date, replacing the initial 1971-01-01.
            pickedDate[0] = getRecurrence().endDate.year;
            pickedDate[1] = getRecurrence().endDate.month;
            pickedDate[2] = getRecurrence().endDate.monthDay;

            // Any earlier date dialog is closed before a new one replaces it in dateDialog.
            if (dateDialog != null && dateDialog.isShowing()) {
                dateDialog.dismiss();
                dateDialog = null;
            }

            DateTimePickerDialog picker = new DateTimePickerDialog(context,
                    getRecurrence().endDate.year, getRecurrence().endDate.month,
                    getRecurrence().endDate.monthDay);
            AlertDialogHolder.AlertDialogBuilder builder = picker.builder;
            builder.setPositiveButton(getString(R.string.date_picker_done),
                    new EndDateConfirmListener(0, this));

            picker.listener = new CallbackAdapter(1, this);
            builder.setNegativeButton(context.getText(R.string.date_picker_cancel), null);
            picker.setFormat("yyyy-MM-dd");
            picker.minValue = 1970;
            picker.maxValue = 2036;
            AlertDialogHolder dialog = picker.create();
            dialog.setOnDismissListener(new DismissDispatcher(1, this));
            dialog.show();
            int buttonId =  AlertDialogHolder.BUTTON_POSITIVE;
            dialog.getButton(buttonId);
            // Kept so dismissDateDialog, onConfigurationChanged and onDestroyView can reach it.
            dateDialog = dialog;
        } else if (index == OPTION_NUMBER) {
            boolean valid = hostActivity == null || hostActivity.isFinishing()
                    || hostActivity.isDestroyed();
            if (valid) return;

            // Closes an open date picker so only one picker is on screen.
            if (this.dateDialog != null && this.dateDialog.isShowing()) {
                this.dateDialog.dismiss();
                this.dateDialog = null;
            }

            getResources().getTextArray(R.array.event_end_date_options);
            View content = LayoutInflater.from(context).inflate(R.layout.reminder_number_scroll, null);
            NumberWheelView scrollView = (NumberWheelView) content.findViewById(R.id.scroll_view);
            // 可选次数 1..730
            ArrayList<Integer> numbers = new ArrayList<>();
            // number is incremented before each add, so the list holds 1 through 730: the first
            // pass adds 1, and the last pass starts at 729 and adds 730.
            int number = 0;
            while (number <= 729) {
                number++;
                numbers.add(Integer.valueOf(number));
            }
            scrollView.setData(numbers);
            scrollView.setOnNumberSelectedListener(new MultiCallbackAdapter(0, this));
            // Counts of 1 or less become 1, the wheel's lowest value.
            if (getRecurrence().endCount <= 1) {
                getRecurrence().endCount = 1;
            }
            // Counts above 730 have no wheel entry, so the wheel keeps its default position and
            // pickedNumber keeps its previous value.
            if (getRecurrence().endCount <= 730) {
                pickedNumber = getRecurrence().endCount;
                scrollView.setCurrentNumber(pickedNumber);
            }

            AlertDialogHolder.AlertDialogBuilder builder = new AlertDialogHolder.AlertDialogBuilder(context, true);
            builder.params.title = ResourceHelper.getInstance().getString(R.string.end_after_occurrences);
            builder.params.view = content;
            builder.setPositiveButton(R.string.date_picker_done, new EndDateSetListener(this));
            builder.setNegativeButton(R.string.date_picker_cancel, null);
            // Kept so closePicker, onDestroyView and the date branch above can close it.
            this.numberDialog = builder.create();
            this.numberDialog.show();
        }
    }

    // ==================== 辅助方法 ====================

    public final void dismissDateDialog() {
        // The reference is cleared only when the dialog is showing; a dialog already hidden stays
        // referenced.
        if (dateDialog != null && dateDialog.isShowing()) {
            dateDialog.dismiss();
            dateDialog = null;
        }
    }

    /** Shows the chosen end option and its summaries again. */
    public final void refreshViews() {
        // Summaries go first, then the check state, then a full rebind, because every row's
        // summary text may have changed.
        refreshSummaries();
        updateCheckedOption();
        if (optionAdapter != null) {
            optionAdapter.notifyDataSetChanged();
        }
    }

    /** Closes whichever picker (date or count) is open. */
    public final void closePicker() {
        dismissDateDialog();
        if (numberDialog != null && numberDialog.isShowing()) {
            numberDialog.dismiss();
        }
        // Unlike dismissDateDialog, the count dialog reference is dropped even when it is not
        // showing.
        numberDialog = null;
    }

    public final RecurrenceModel getRecurrence() {
        return viewModel.recurrenceState.getValue();
    }

    public final void updateCheckedOption() {
        int checkedIndex;
        // Maps endDay to a row index; an unknown value such as 3 gives -1, and the method returns
        // without changing any check.
        switch (getRecurrence().endDay) {
            case OPTION_NONE:
                checkedIndex = OPTION_NONE;
                break;
            case OPTION_DATE:
                checkedIndex = OPTION_DATE;
                break;
            case OPTION_NUMBER:
                checkedIndex = OPTION_NUMBER;
                break;
            default:
                checkedIndex = -1;
                break;
        }
        if (checkedIndex == -1) {
            return;
        }
        for (int i = 0; i < optionItems.size(); i++) {
            // Only rows whose state changes, plus the target row, are rebound; for example, moving
            // from row 0 to row 2 notifies rows 0 and 2 and leaves row 1 alone.
            boolean previouslyChecked = optionItems.get(i).pending && i != checkedIndex;
            boolean newlyChecked = i == checkedIndex;
            optionItems.get(i).pending = i == checkedIndex;
            if (optionAdapter != null && (previouslyChecked || newlyChecked)) {
                optionAdapter.notifyItemChanged(i);
            }
        }
    }

    /** 刷新每个选项的摘要文字（日期显示、次数显示等） */
    public final void refreshSummaries() {
        // The end date is stamped with the device time zone before conversion, so the millisecond
        // value and the formatted text refer to the local calendar day.
        getRecurrence().endDate.timezone = TimeZone.getDefault().getID();
        long millis = getRecurrence().endDate.toMillis(false);
        // FORMAT_NUMERIC_DATE gives an all-digit date in the device locale's order.
        String dateStr = DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_NUMERIC_DATE);
        optionItems.get(OPTION_DATE).second = dateStr;

        // Formatting with the default locale makes the digits follow the user's locale.
        String countStr = String.format(Locale.getDefault(), "%d", getRecurrence().endCount);
        optionItems.get(OPTION_NUMBER).second = countStr;
    }

    @Override
    public final void onAttach(Context altContext) {
        super.onAttach(altContext);
        // Captured at attach time; the picker branches check it before building any dialog.
        hostActivity = getActivity();
        context = altContext;
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Visible pickers are stretched to full width again after a change such as rotation;
        // hidden or absent dialogs are skipped.
        AlertDialogHolder[] dialogs = {numberDialog, dateDialog};
        for (AlertDialogHolder dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) {
                Window window = dialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Both pickers are closed with the view so they do not outlive it.
        dismissDateDialog();
        if (numberDialog != null && numberDialog.isShowing()) {
            numberDialog.dismiss();
            numberDialog = null;
        }
    }
}
