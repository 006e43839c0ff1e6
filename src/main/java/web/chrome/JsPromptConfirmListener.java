/*
 * Confirms a JavaScript prompt with the current text of the input dialog's edit field when a
 * dialog button is clicked. Which button was clicked does not matter.
 */
package web.chrome;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

import dialogs.InputDialogHelper;

public final class JsPromptConfirmListener implements DialogInterface.OnClickListener {

    public final InputDialogHelper editor;
    public final JsPromptResult result;

    public JsPromptConfirmListener(InputDialogHelper editor, JsPromptResult result) {
        this.editor = editor;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        this.result.confirm(editor.getmEditText().getText().toString());
    }
}
