/*
 * Forwards dialog cancel events to a listener held only weakly. Once that listener is
 * garbage-collected, cancels are dropped silently.
 */
package app.gdpr.dialog;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

// Holds the listener weakly so the dialog does not keep it alive.
public final class WeakCancelListener implements DialogInterface.OnCancelListener {
    public final WeakReference<DialogInterface.OnCancelListener> listenerRef;

    public WeakCancelListener(DialogInterface.OnCancelListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    public final void onCancel(DialogInterface dialog) {
        DialogInterface.OnCancelListener listener = this.listenerRef.get();
        // Null means the listener was collected or was null when wrapped, and in either case
        // nothing is called.
        if (listener != null) {
            listener.onCancel(dialog);
        }
    }
}
