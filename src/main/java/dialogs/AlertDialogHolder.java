/*
 * Holds an AlertDialog whose content is described by an AlertController, a kind of AlertParams,
 * which the builders fill in before the dialog is shown. Each builder makes its dialog in its own
 * constructor, so every setter changes that same dialog, and create() only copies the cancel rules
 * and listeners across before returning it. onCreate installs the controller and then lets the
 * platform build the dialog. A bottom dialog gets its window gravity and size set then, and again
 * by onConfigurationChanged while it is showing. An input dialog also asks for the soft keyboard.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

/**
 * The app's prompt dialog: title, message or custom view, choice items and up to three buttons,
 * described by its controller and built by AlertDialogBuilder or MenuBuilder. A bottom dialog
 * sits at the bottom of the screen across its full width.
 */
public class AlertDialogHolder extends AlertDialog {

    /** Marks the object an input dialog belongs to (see setOnPromptDialogStatusChangedListener). */
    public interface DialogOwner {
    }

    /**
     * Shared with the builder, which writes its fields directly, so the dialog and the builder
     * always see the same values.
     */
    public final AlertController controller;
    /**
     * Fixed at construction and read by applyWindowLayout on create and on every later
     * configuration change.
     */
    public final boolean bottom;
    /** An input dialog opens with the soft keyboard up. */
    public boolean inputDialog;
    /**
     * Stored by setOnPromptDialogStatusChangedListener; no code in this class reads it.
     */
    public DialogOwner owner;

    public AlertDialogHolder(Context context, boolean bottom) {
        super(context);
        this.bottom = bottom;
        // Needs super(context) to have run, since it is given getContext() rather than the raw
        // context.
        this.controller = new AlertController(this, getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The controller is installed before super.onCreate, so its setup is in place before the
        // platform builds the dialog's content.
        controller.install();
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the bottom layout is applied to the window the platform has
        // just set up.
        applyWindowLayout();
        if (inputDialog) {
            Window window = getWindow();
            // AlertDialog sets this flag when its content has no text field, which keeps the
            // keyboard hidden; clearing it lets the keyboard appear.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Does nothing for a non-bottom dialog or a missing window. Otherwise the window is anchored
     * to the bottom centre, full width and as tall as its content.
     */
    private void applyWindowLayout() {
        Window window = getWindow();
        if (bottom && window != null) {
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Sets the window title without touching controller.title, unlike the setTitle override.
     */
    void applyTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Every title, including one given by resource id, is stored raw in the controller. It
        // goes to the controller's title view when there is one, and otherwise to the window as
        // fullTitle().
        controller.title = title;
        if (controller.titleView != null) {
            controller.updateTitleView();
        } else {
            super.setTitle(controller.fullTitle());
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public void setDimAmount(float amount) {
        getWindow().setDimAmount(amount);
    }

    /** Moves the focus to the given button once it exists. */
    public void focusButton(int which) {
        // getButton returns null until the dialog has been created, so calling this before show
        // does nothing.
        Button button = getButton(which);
        if (button != null) {
            // requestFocus has no effect on a view that isn't focusable, so it is made focusable
            // first.
            button.setFocusable(true);
            button.requestFocus();
        }
    }

    /**
     * This is a plain method and is reached through updateConfiguration; newConfig is not read.
     * While the dialog is hidden nothing is done, because onCreate applies the layout anyway.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // The window keeps its old size across a rotation or fold, so the layout is set again.
        if (isShowing()) {
            applyWindowLayout();
        }
    }

    public void updateConfiguration(Configuration newConfig) {
        onConfigurationChanged(newConfig);
    }

    public void setOnPromptDialogStatusChangedListener(DialogOwner owner) {
        this.owner = owner;
    }

    /** Builds an AlertDialogHolder: the setters write into its controller, create() hands it out. */
    public static class AlertDialogBuilder {
        public final Context context;
        public final AlertDialogHolder dialog;
        public final AlertController controller;
        /** The controller, seen as plain parameters. */
        public final AlertParams params;

        public AlertDialogBuilder(Context context) {
            this(context, false);
        }

        public AlertDialogBuilder(Context context, boolean bottom) {
            this.context = context;
            // The dialog exists from here on, so setters and create() all act on this single
            // instance.
            this.dialog = new AlertDialogHolder(context, bottom);
            this.controller = dialog.controller;
            // params is the same object as controller, seen through its base type.
            this.params = controller;
        }

        public Context getContext() {
            return context;
        }

        public AlertDialogBuilder setInputDialog(boolean inputDialog) {
            // Read only in onCreate, so it has an effect only when set before the dialog is first
            // shown.
            dialog.inputDialog = inputDialog;
            return this;
        }

        public AlertDialogBuilder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        public AlertDialogBuilder setTitle(CharSequence title) {
            // Writes only the controller field, so no change reaches the window until the dialog
            // is built.
            controller.title = title;
            return this;
        }

        public AlertDialogBuilder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        public AlertDialogBuilder setMessage(CharSequence message) {
            controller.message = message;
            return this;
        }

        public AlertDialogBuilder setView(android.view.View view) {
            controller.view = view;
            return this;
        }

        public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            // BUTTON_POSITIVE is -1; AlertParams.setButton throws for any value other than the
            // three button constants.
            controller.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
            return this;
        }

        public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public AlertDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            // multiChoice is cleared so that an earlier multiple-choice setting can't override
            // these single-choice items.
            controller.items = items;
            controller.checkedItem = checkedItem;
            controller.itemClickListener = listener;
            controller.multiChoice = false;
            return this;
        }

        public AlertDialogHolder create() {
            // Copied at each create() call; listeners are copied only when non-null, so a null one
            // leaves whatever the dialog already had.
            dialog.setCancelable(controller.cancelable);
            dialog.setCanceledOnTouchOutside(controller.canceledOnTouchOutside);
            if (controller.onCancelListener != null) {
                dialog.setOnCancelListener(controller.onCancelListener);
            }
            if (controller.onDismissListener != null) {
                dialog.setOnDismissListener(controller.onDismissListener);
            }
            // Returns the same dialog on every call, and later setter calls still change it.
            return dialog;
        }
    }

    /** A bottom menu: one line per item, the selected one checked; a tap reports its position. */
    public static class MenuBuilder {
        public final AlertDialogBuilder builder;

        public MenuBuilder(Context context) {
            // Every menu is a bottom dialog.
            builder = new AlertDialogBuilder(context, true);
        }

        public MenuBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            // multiChoice and itemsCheckable are left at their current values, which are false and
            // true by default, so by default the items show a single check mark.
            builder.controller.items = items;
            builder.controller.itemClickListener = listener;
            return this;
        }

        public MenuBuilder setSelectedItem(int position) {
            // Position of the checked item; -1, the AlertParams default, checks none.
            builder.controller.checkedItem = position;
            return this;
        }

        public AlertDialogHolder create() {
            return builder.create();
        }
    }
}
