/*
 * Forwards dialog dismiss events to a listener held only weakly. Once that listener is
 * garbage-collected, dismissals are dropped silently.
 */
package app.gdpr.dialog;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

// Holds the listener weakly so the dialog does not keep it alive.
public final class WeakDismissListener implements DialogInterface.OnDismissListener {
    public final WeakReference<DialogInterface.OnDismissListener> listenerRef;

    public WeakDismissListener(DialogInterface.OnDismissListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    public final void onDismiss(DialogInterface dialog) {
        DialogInterface.OnDismissListener listener = this.listenerRef.get();
        // Null means the listener was collected or was null when wrapped, and in either case
        // nothing is called.
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
