/*
 * Handles a dialog button press in one of two ways, chosen by kind: kind 0 finishes the activity
 * of the EditEventFragments target, and every other kind cancels the JsPromptResult target.
 */
package app.calendar.ui;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.android.calendar.event.EditEventFragments;
import web.chrome.WebViewFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Picks the branch in onClick and so fixes the type the target must have; a target of another
     * type fails its cast on click.
     */
    public final int kind;
    public final Object target;

    public DialogClickListener(int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        switch (this.kind) {
            case 0:
                ((EditEventFragments) this.target).activity.finish();
                return;
            default:
                JsResult result = (JsPromptResult) this.target;
                int i6 = WebViewFragment.initialState;
                // Cancelling tells the WebView that the page's JavaScript prompt was dismissed
                // without a value.
                result.cancel();
                return;
        }
    }
}
