/*
 * Removes a dismissed dialog from the fragment's list of open dialogs, so onPause does not dismiss
 * it a second time and the list does not keep it.
 */
package web.chrome;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final WebViewFragment fragment;

    public DialogDismissListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.fragment.dialogs.remove(dialogInterface);
    }
}
