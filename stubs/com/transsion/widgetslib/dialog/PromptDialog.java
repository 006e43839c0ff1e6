// Stand-in for the vendor widget library's PromptDialog: a framework AlertDialog built by its Builder.
package com.transsion.widgetslib.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class PromptDialog extends AlertDialog {
    protected PromptDialog(Context context) {
        super(context);
    }

    public static class Params {
        CharSequence title;
        CharSequence[] items;
        int checkedItem = -1;
        DialogInterface.OnClickListener itemListener;
        CharSequence buttonText;
        DialogInterface.OnClickListener buttonListener;
        public DialogInterface.OnDismissListener dismissListener;
    }

    public static class Builder {
        private final Context context;
        public final Params params = new Params();

        public Builder(Context context, boolean bottom) {
            this.context = context;
        }

        public Builder setTitle(int titleRes) {
            params.title = context.getText(titleRes);
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            params.items = items;
            params.checkedItem = checkedItem;
            params.itemListener = listener;
            return this;
        }

        public Builder setButton(int textRes, DialogInterface.OnClickListener listener) {
            params.buttonText = context.getText(textRes);
            params.buttonListener = listener;
            return this;
        }

        public PromptDialog create() {
            PromptDialog dialog = new PromptDialog(context);
            if (params.title != null) dialog.setTitle(params.title);
            if (params.buttonText != null) dialog.setButton(BUTTON_POSITIVE, params.buttonText, params.buttonListener);
            if (params.items != null) {
                android.widget.ListView list = new android.widget.ListView(context);
                list.setChoiceMode(android.widget.ListView.CHOICE_MODE_SINGLE);
                list.setAdapter(new android.widget.ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, params.items));
                if (params.checkedItem >= 0) list.setItemChecked(params.checkedItem, true);
                list.setOnItemClickListener((parent, view, position, id) -> {
                    if (params.itemListener != null) params.itemListener.onClick(dialog, position);
                });
                dialog.setView(list);
            }
            if (params.dismissListener != null) dialog.setOnDismissListener(params.dismissListener);
            return dialog;
        }
    }
}
