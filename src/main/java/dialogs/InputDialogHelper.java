/*
 * Sets up an input dialog: an alert builder marked as an input dialog, an inflated layout set as
 * its content, and listeners on the OSMaterialEditText's inner edit text. The enabled state of
 * button -1 follows whether the text is empty, rechecked on every focus change and after every
 * edit by InputTextWatcher, which holds this helper only weakly and also clears the field's error
 * message. DismissListener reads dismissListener, editText and helper from this object when the
 * dialog closes.
 */
package dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import compat.ResourceHelper;

import com.transsion.widgetslib.R;
import com.transsion.widgetslib.util.FoldWindowController;
import com.transsion.widgetslib.widget.editext.ExtendedEditText;
import com.transsion.widgetslib.widget.editext.OSMaterialEditText;

import java.lang.ref.WeakReference;

public final class InputDialogHelper implements View.OnFocusChangeListener {
    public final AlertDialogHolder.AlertDialogBuilder builder;
    /**
     * Called by DismissListener after helper has been released.
     */
    public DialogInterface.OnDismissListener dismissListener;
    public ExtendedEditText editText;
    /**
     * Released by DismissListener when the dialog closes.
     */
    public final FoldWindowController helper;
    public OSMaterialEditText materialEditText;
    public final Context mContext;
    public View view;

    public static final class InputTextWatcher implements TextWatcher {
        public WeakReference<InputDialogHelper> mRef;

        public InputTextWatcher(InputDialogHelper inputDialogHelper) {
            if (inputDialogHelper != null) {
                this.mRef = new WeakReference<>(inputDialogHelper);
            }
        }

        @Override
        @SuppressLint({"DefaultLocale"})
        public final void afterTextChanged(Editable editable) {
            // The watcher holds the helper only weakly, so once the helper is collected later
            // edits do nothing.
            InputDialogHelper inputDialogHelper = this.mRef.get();
            if (inputDialogHelper == null) {
                return;
            }
            // Button -1 is the value DialogInterface uses for BUTTON_POSITIVE; it is enabled only
            // for non-empty text, e.g. deleting the last character disables it.
            if (inputDialogHelper.builder.controller.getButton(-1) != null && inputDialogHelper.getNeedEmptyUnable()) {
                inputDialogHelper.builder.controller.getButton(-1).setEnabled(editable.toString().length() > 0);
            }
            // Any edit clears the error message shown on the field.
            if (inputDialogHelper.getmOSMaterialEditText() != null) {
                inputDialogHelper.getmOSMaterialEditText().setErrorMessage("");
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    }

    public InputDialogHelper(FragmentActivity fragmentActivity) {
        AlertDialogHolder.AlertDialogBuilder dialogBuilder = new AlertDialogHolder.AlertDialogBuilder(fragmentActivity, true);
        this.builder = dialogBuilder;
        this.mContext = dialogBuilder.getContext();
        dialogBuilder.setInputDialog(true);
        Object lock = ResourceHelper.lock;
        ResourceHelper.ColorApi.getColor(this.mContext, R.color.os_red_basic_color);
        ResourceHelper.ColorApi.getColor(this.mContext, R.color.os_gray_secondary_color);
        ResourceHelper.ColorApi.getColor(this.mContext, R.color.os_fill_primary_color);
        // view is still null at this point in the constructor, so the layout is inflated and set
        // as the builder's content.
        if (this.view == null) {
            View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.os_input_dialog_layout, null);
            this.view = inflate;
            this.builder.params.view = inflate;
        }
        // input_edit_text must exist in the inflated layout, since its inner edit text is used at
        // once.
        OSMaterialEditText oSMaterialEditText = (OSMaterialEditText) this.view.findViewById(R.id.input_edit_text);
        this.materialEditText = oSMaterialEditText;
        ExtendedEditText editText = oSMaterialEditText.getEditText();
        this.editText = editText;
        // With this helper as focus listener, the button state is also rechecked when focus moves.
        editText.setOnFocusChangeListener(this);
        this.editText.addTextChangedListener(new InputTextWatcher(this));
        this.mContext.getString(R.string.os_dialog_input_tip_max);
        this.materialEditText.getRootLayout();
        new EditTextHandler(this.editText);
        this.helper = new FoldWindowController();
    }

    /**
     * Always true, so the text watcher always ties the button to non-empty text.
     */
    public boolean getNeedEmptyUnable() {
        return true;
    }

    public EditText getmEditText() {
        return this.editText;
    }

    public TextView getmErrorText() {
        return null;
    }

    public OSMaterialEditText getmOSMaterialEditText() {
        return this.materialEditText;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (this.builder.controller.getButton(-1) != null) {
            this.builder.controller.getButton(-1).setEnabled(this.editText.getText().toString().length() > 0);
        }
    }

    public void setHasContent(boolean z) {
        // Passes false in the same second slot that setOSMaterialEditTextError() fills with its
        // flag.
        this.materialEditText.updateState(z, false);
    }

    public void setOSMaterialEditTextError(boolean z) {
        OSMaterialEditText oSMaterialEditText = this.materialEditText;
        if (oSMaterialEditText != null) {
            // Keeps the field's current hasContent value and changes only the second flag.
            oSMaterialEditText.updateState(oSMaterialEditText.hasContent, z);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        // Adds the watcher next to the built-in InputTextWatcher instead of replacing it.
        this.editText.addTextChangedListener(textWatcher);
    }

    /**
     * Main-looper handler holding the edit text only weakly; getEditTextWR() hands out that
     * reference, which clears once the view is collected.
     */
    public static final class EditTextHandler extends Handler {
        public final WeakReference<ExtendedEditText> editTextRef;

        public EditTextHandler(ExtendedEditText extendedEditText) {
            super(Looper.getMainLooper());
            this.editTextRef = new WeakReference<>(extendedEditText);
        }

        public WeakReference<ExtendedEditText> getEditTextWR() {
            return this.editTextRef;
        }
    }
}
