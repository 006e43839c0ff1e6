/*
 * Cleans up after an InputDialogHelper's dialog closes by releasing its fold-window controller,
 * calling any caller-supplied dismiss listener, then resetting the edit text.
 */
package dialogs;

import android.content.DialogInterface;

import com.transsion.widgetslib.widget.editext.ExtendedEditText;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final InputDialogHelper owner;

    public DismissListener(InputDialogHelper inputDialogHelper) {
        this.owner = inputDialogHelper;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Runs before the caller's listener, so that listener sees the controller already
        // released.
        this.owner.helper.release();
        DialogInterface.OnDismissListener onDismissListener = this.owner.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialogInterface);
        }
        ExtendedEditText extendedEditText = this.owner.editText;
        if (extendedEditText != null) {
            extendedEditText.reset();
        }
    }
}
