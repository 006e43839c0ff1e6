/*
 * Color picker dialog that adds a neutral button which reports calendarColor through
 * onColorSelected, as if that color had been picked. The color survives recreation:
 * onSaveInstanceState writes it under KEY_COLOR and onCreate reads it back when a saved bundle
 * exists.
 */
package app.calendar.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.android.calendar.selectcalendars.ColorPickerDialog;
import dialogs.AlertDialogHolder;

public class CalendarColorDialogFragment extends ColorPickerDialog {
  static final String KEY_COLOR;
  
  public int calendarColor;
  
  static {
    KEY_COLOR = "calendar_color";
  }
  
  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Without a saved bundle, calendarColor keeps whatever value was assigned before creation.
    if (bundle != null)
      this.calendarColor = bundle.getInt(KEY_COLOR); 
  }
  
  @Override
  public final Dialog onCreateDialog(Bundle bundle) {
    Dialog dialog = super.onCreateDialog(bundle);
    AlertDialogHolder alertDialogHolder = dialogHolder;
    String label = getActivity().getString(2131952086);
    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
          CalendarColorDialogFragment calendarColorDialogFragment = CalendarColorDialogFragment.this;
          // calendarColor is read at click time, so a change made after the dialog is shown is the
          // value reported.
          calendarColorDialogFragment.onColorSelected(calendarColorDialogFragment.calendarColor);
        }
      };
    // -3 is the neutral button slot. The button is added after super.onCreateDialog has built the
    // dialog and its holder.
    alertDialogHolder.controller.setButton(-3, label, onClickListener);
    return dialog;
  }
  
  @Override
  public final void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    bundle.putInt(KEY_COLOR, this.calendarColor);
  }
}
