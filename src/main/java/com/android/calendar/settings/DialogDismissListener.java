/*
 * Reacts to the dismissal of a dialog owned by a CalendarSettingFragment. It acts only when the
 * fragment is attached and its dialogDismissed flag is set. If pendingFlagA is also set, it opens
 * a follow-up dialog: the positive button runs SyncConfirmClickListener, and dismissing it goes to
 * DismissClearListener. Otherwise it shows a toast.
 */
package com.android.calendar.settings;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.calendar.ui.DismissClearListener;
import app.util2.ResourceHelper;
import app.util2.ToastUtils;

import dialogs.AlertDialogHolder;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
  public final CalendarSettingFragment fragment;

  public DialogDismissListener(CalendarSettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // A detached fragment has no screen to show a dialog on, so the dismissal is ignored.
    if (this.fragment.isDetached()) {
      return;
    }
    if (this.fragment.dialogDismissed) {
      if (this.fragment.pendingFlagA) {
        FragmentActivity activity = this.fragment.getActivity();
        // Checked again next to getActivity(), which returns null when the fragment has no host
        // activity.
        if (activity != null && !this.fragment.isDetached()) {
          AlertDialogHolder.AlertDialogBuilder builder = new AlertDialogHolder.AlertDialogBuilder(activity, true);
          builder.setTitle(2131952096);
          builder.setMessage(2131952095);
          builder.setNegativeButton(2131952370, null);
          builder.setPositiveButton(2131952469,
                  new SyncConfirmClickListener(this.fragment));
          AlertDialogHolder syncDialog = builder.create();
          syncDialog.setOnDismissListener(
                  new DismissClearListener(this.fragment, 1));
          syncDialog.show();
          // -1 is DialogInterface.BUTTON_POSITIVE; the null check covers a dialog built without
          // that button.
          TextView positiveButton = syncDialog.getButton(-1);
          if (positiveButton != null) {
            positiveButton.setTextColor(ResourceHelper.getInstance().getColor(2131100999));
          }

          // Kept on the fragment so it holds a reference to the dialog that is now showing.
          this.fragment.timezoneDialog = syncDialog;
        }
      } else {
        ToastUtils.showToast(2131952330);
      }
    }
  }
}
