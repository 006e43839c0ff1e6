/*
 * Lets WebViewFragment close an open date-time dialog on release; dismissAllowingStateLoss avoids
 * the exception a plain dismiss throws once the host's state is saved.
 */
package com.transsion.calendar.fragment.jsmethod;

import app.dialogs.DateTimeDialogFragment;
import web.chrome.WebViewFragment;

public final class DialogDismissCallback implements WebViewFragment.Releasable {
    public final DateTimeDialogFragment dialog;

    public DialogDismissCallback(DateTimeDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void release() {
        this.dialog.dismissAllowingStateLoss();
    }
}
