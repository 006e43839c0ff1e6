/*
 * Reacts to the list of modify options by showing, at most once per fragment, a single-choice
 * dialog. The dialog asks how an edit should apply. A private event skips the dialog and gets
 * modify type 2 directly, and an already-made choice skips everything. The dialog wires a dismiss
 * dispatcher, a cancel button, ModifyDialogClickListener for the rows, and
 * EditEventCancelListener, which finishes the activity on cancel.
 */
package app.calendar.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Observer;

import com.android.calendar.R;
import com.android.calendar.event.EditEventFragments;

import dialogs.AlertDialogHolder;

import app.calendar2.EventFlags;

public final class ModifyDialogObserver implements Observer<CharSequence[]> {

    public final EditEventFragments fragment;

    public ModifyDialogObserver(EditEventFragments fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(CharSequence[] charSequences) {
        EditEventFragments fragment = this.fragment;
        // modifyDialogShown is set at the end in every case, so later emissions of the options are
        // ignored even if no dialog was shown.
        if (!fragment.modifyDialogShown) {
            Log.d("EditEventFragments", "showModifyDialog: charSequences:");
            if (!fragment.viewModel.modifyTypeChosen) {
                String syncId = fragment.getModel().mSyncId;
                // An empty or null sync id makes this true; it is passed as the recurring flag
                // that drives ModifyDialogClickListener's row mapping.
                boolean isOriginal = TextUtils.isEmpty(syncId);
                if (EventFlags.isPrivateFlag(fragment.getModel().mExtendedPropertiesValue)) {
                    fragment.viewModel.reminderHolder.modifyType.setValue(2);
                } else {
                    // The keyboard is hidden from the title field before the dialog appears; a
                    // missing title view just skips this.
                    View view = fragment.titleEdit;
                    if (view != null) {
                        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    AlertDialogHolder.AlertDialogBuilder mBuilder = new AlertDialogHolder.AlertDialogBuilder(fragment.activity);
                    mBuilder.setTitle(R.string.cal_title_confirm_operate);
                    // The dialog cannot be dismissed by back or an outside touch, so the user must
                    // pick a row or press cancel.
                    mBuilder.controller.cancelable = false;
                    mBuilder.controller.onDismissListener = new DismissDispatcher(0, fragment);
                    mBuilder.setNegativeButton(R.string.cal_cancel, new DialogClickListener(0, fragment));
                    // -1 means no row starts checked, so the first tap is always a real choice.
                    mBuilder.setSingleChoiceItems(charSequences, -1, new ModifyDialogClickListener(fragment, isOriginal, syncId));
                    AlertDialogHolder listDialog = mBuilder.create();
                    listDialog.show();
                    // Stored so ModifyDialogClickListener can dismiss this same dialog after a
                    // choice.
                    fragment.firstDialog = listDialog;
                    listDialog.setOnCancelListener(new EditEventCancelListener(fragment));
                }
            }
            fragment.modifyDialogShown = true;
        }
    }
}
