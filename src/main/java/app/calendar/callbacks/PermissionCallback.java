package app.calendar.callbacks;

import androidx.lifecycle.Observer;

/** Checks the page's permissions again when the shared permission signal turns true. */
public final class PermissionCallback implements Observer<Boolean> {
    public final ActionHandler handler;

    public PermissionCallback(ActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onChanged(Boolean changed) {
        if (Boolean.TRUE.equals(changed) && handler.owner != null) {
            handler.checkPermissions();
        }
    }
}
