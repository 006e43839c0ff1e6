package dialogs;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * What an AlertDialogHolder shows and how it behaves: texts, content view, choice items, the three
 * buttons, cancel rules and listeners.
 */
public class AlertParams {
    public CharSequence title;
    /** Smaller line shown above the title. */
    public CharSequence topTitle;
    public CharSequence message;
    public Drawable icon;
    public View view;

    public CharSequence[] items;
    /** Single choice: the checked position, -1 for none. */
    public int checkedItem = -1;
    public DialogInterface.OnClickListener itemClickListener;
    /** Single-choice items show their check mark (the default); false lists them plainly. */
    public boolean itemsCheckable = true;
    /** Told when the list's selected (focused) item changes. */
    public android.widget.AdapterView.OnItemSelectedListener itemSelectedListener;
    /** Multiple choice: one flag per item. */
    public boolean multiChoice;
    public boolean[] checkedItems;
    public DialogInterface.OnMultiChoiceClickListener choiceClickListener;

    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;

    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnDismissListener onDismissListener;

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** which is DialogInterface.BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2) or BUTTON_NEUTRAL (-3). */
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveButtonText = text;
                positiveButtonListener = listener;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeButtonText = text;
                negativeButtonListener = listener;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                neutralButtonText = text;
                neutralButtonListener = listener;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist: " + which);
        }
    }
}
