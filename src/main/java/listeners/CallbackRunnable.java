package listeners;

import android.content.DialogInterface;

import com.android.calendar.customWidget.preference.ItelListPreference;

/**
 * Single-choice click of an ItelListPreference dialog: the chosen entry is saved and shown as the
 * summary when the change listener accepts it, then the dialog closes.
 */
public final class CallbackRunnable implements DialogInterface.OnClickListener {
    public final ItelListPreference preference;

    public CallbackRunnable(ItelListPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ItelListPreference preference = this.preference;
        CharSequence[] values = preference.getEntryValues();
        if (which >= 0 && values != null && which < values.length) {
            String value = values[which].toString();
            preference.selectedIndex = which;
            if (ItelListPreference.invokeChangeListener(preference, value)) {
                preference.setValue(value);
                preference.setSummary(preference.getEntries()[which]);
            }
        }
        dialog.dismiss();
    }
}
