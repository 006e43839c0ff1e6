/*
 * List preference that shows its own single-choice dialog on click instead of the platform dialog,
 * whose showDialog is overridden to do nothing. On a click that is not too fast, a value missing
 * from the entry values is first replaced by the first entry and shown as the summary. The dialog
 * then opens with the current choice marked, handing this preference to CallbackRunnable for the
 * choice. invokeChangeListener lets outside code call the protected callChangeListener.
 */
package com.android.calendar.customWidget.preference;

import listeners.CancelListener;
import listeners.CallbackRunnable;

import dialogs.AlertDialogHolder;
import dialogs.AlertParams;

import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;

import app.calendar.dispatch.AppUtils;

/**
 * Title: ItelListPreference
 * <p>
 * Description:自定义ItelListPreference
 * </p>
 */

public class ItelListPreference extends ListPreference {
    public final Context context;


    /**
     * Index of the current value among the entry values, recomputed on every click.
     */
    public int selectedIndex;


    public ItelListPreference(Context context) {
        this(context, null);
    }

    public ItelListPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItelListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 2132017467);
    }

    public ItelListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public static boolean invokeChangeListener(ItelListPreference preference, String value) {
        return preference.callChangeListener(value);
    }

    // 使用 onClick 中的自定义弹窗, 不显示系统弹窗
    @Override
    public final void showDialog(Bundle state) {
}

    @Override
    public final void onClick() {
        // The inherited click handling ends in showDialog, which is empty here, so it opens
        // nothing.
        super.onClick();
        if(AppUtils.isFastClick()){
            return;
        }

        ArrayList<CharSequence> entries = new ArrayList<>(Arrays.asList(getEntries()));
        if (entries.size() > 0) {
            selectedIndex = findIndexOfValue(getValue());
            // Example: a stored value absent from the entry values gives -1, so index 0 is chosen
            // and its value and entry are saved.
            if (selectedIndex == -1) {
                selectedIndex = 0;
                setValue((String) getEntryValues()[selectedIndex]);
                setSummary(getEntries()[selectedIndex]);
            }
            AlertDialogHolder.AlertDialogBuilder builder = new AlertDialogHolder.AlertDialogBuilder(context);

            CharSequence dialogTitle = getDialogTitle();
            AlertParams params = builder.params;
            params.title = dialogTitle;
            params.cancelable = true;
            builder.setSingleChoiceItems(getEntries(), selectedIndex, new CallbackRunnable(this));
            builder.setNegativeButton(2131952370, new CancelListener());
            builder.create().show();
        }

    }

}
