package listeners;

import android.content.DialogInterface;

/**
 * Negative button of a choice dialog: closes it and keeps the stored value.
 */
public final class CancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
