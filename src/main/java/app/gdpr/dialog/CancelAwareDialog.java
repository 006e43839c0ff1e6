/*
 * A Dialog that wraps each cancel and dismiss listener in a weak-reference holder before
 * registering it, so the dialog does not keep listeners alive.
 */
package app.gdpr.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class CancelAwareDialog extends Dialog {
    public CancelAwareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * If the caller drops its listener, later cancels do nothing.
     */
    public final void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(new WeakCancelListener(listener));
    }

    public final void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(new WeakDismissListener(listener));
    }
}
