/*
 * Holds the builder parameters inherited from AlertParams plus the views made from them. install()
 * copies all of them into the platform dialog in one pass: title or custom title, message, icon,
 * content with an optional choice list, and the three buttons. The list from createList writes
 * taps back into checkedItems or checkedItem, so those fields track the user's choice while the
 * dialog is open.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.transsion.widgetslib.R;

/**
 * The parameters of one AlertDialogHolder together with its views. Everything set here before the
 * dialog is first shown goes into it when it is built.
 */
public class AlertController extends AlertParams {
    public final AlertDialogHolder dialog;
    public final Context context;
    public final LayoutInflater inflater;
    /** Holds the custom title view, when there is one. */
    public final ViewGroup parent;
    /** Custom title; its R.id.text_title child shows the title text. */
    public View titleView;
    public ListView listView;

    public AlertController(AlertDialogHolder dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Created once per controller, so a custom title is always placed inside this same
        // FrameLayout.
        this.parent = new FrameLayout(context);
    }

    /** Null until the dialog has been shown. */
    public Button getButton(int which) {
        return dialog.getButton(which);
    }

    /**
     * Joins the two title parts with a newline: topTitle "Date" and title "Edit" give
     * "Date\nEdit". With only one part set, that part is returned; with neither, the result is
     * null.
     */
    public CharSequence fullTitle() {
        if (topTitle == null) {
            return title;
        }
        return title == null ? topTitle : topTitle + "\n" + title;
    }

    public void updateTitleView() {
        if (titleView != null) {
            // A custom title without an R.id.text_title child keeps whatever text it already had.
            TextView textView = titleView.findViewById(R.id.text_title);
            if (textView != null) {
                textView.setText(fullTitle());
            }
        }
    }

    // Hands the parameters to the platform dialog; runs once, just before its content is built
    void install() {
        if (titleView != null) {
            updateTitleView();
            // addView throws for a view that already has a parent, so the title is added only
            // while it is unattached.
            if (titleView.getParent() == null) {
                parent.addView(titleView);
            }
            dialog.setCustomTitle(parent);
        } else {
            dialog.applyTitle(fullTitle());
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        if (icon != null) {
            dialog.setIcon(icon);
        }
        View content = view;
        // With both items and a custom view, the list goes above the view in a new vertical
        // LinearLayout.
        if (items != null) {
            listView = createList();
            if (content != null) {
                LinearLayout both = new LinearLayout(context);
                both.setOrientation(LinearLayout.VERTICAL);
                both.addView(listView);
                both.addView(content);
                content = both;
            } else {
                content = listView;
            }
        }
        if (content != null) {
            // The content is detached from any earlier parent first, because the dialog must
            // become its new parent.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            dialog.setView(content);
        }
        // A button is set only when its text is non-null. A null listener still gives a button
        // that just dismisses the dialog.
        if (positiveButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener);
        }
        if (negativeButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener);
        }
        if (neutralButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonText, neutralButtonListener);
        }
    }

    private ListView createList() {
        ListView list = new ListView(context);
        if (multiChoice) {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, items));
            if (checkedItems != null) {
                // Copies the initial checks only up to the shorter of the two arrays, so a
                // checkedItems array of a different length never indexes past either one.
                for (int i = 0; i < checkedItems.length && i < items.length; i++) {
                    list.setItemChecked(i, checkedItems[i]);
                }
            }
            list.setOnItemClickListener((adapterView, itemView, position, id) -> {
                // isItemChecked already reflects the tap here, because the list toggles the row
                // before it calls the click listener.
                boolean checked = list.isItemChecked(position);
                if (checkedItems != null && position < checkedItems.length) {
                    checkedItems[position] = checked;
                }
                if (choiceClickListener != null) {
                    choiceClickListener.onClick(dialog, position, checked);
                }
            });
        } else {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
            // A checkedItem of -1 or past the end leaves no row checked and the scroll position
            // unchanged.
            if (checkedItem >= 0 && checkedItem < items.length) {
                list.setItemChecked(checkedItem, true);
                list.setSelection(checkedItem);
            }
            if (!itemsCheckable) {
                // Applied after the initial check, so the list ends up in no-choice mode.
                // checkedItem still records taps below.
                list.setChoiceMode(ListView.CHOICE_MODE_NONE);
            }
            if (itemSelectedListener != null) {
                list.setOnItemSelectedListener(itemSelectedListener);
            }
            list.setOnItemClickListener((adapterView, itemView, position, id) -> {
                checkedItem = position;
                if (itemClickListener != null) {
                    itemClickListener.onClick(dialog, position);
                }
            });
        }
        return list;
    }
}
