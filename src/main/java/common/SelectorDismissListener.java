package common;

import android.content.DialogInterface;

import com.android.calendar.settings.CalendarSettingFragment;

/** A dismissed dialog's owner forgets it; kind picks the owner's type (2: the settings choice dialog). */
public final class SelectorDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;

    public SelectorDismissListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 2) {
            CalendarSettingFragment fragment = (CalendarSettingFragment) owner;
            if (fragment.settingDialog == dialog) {
                fragment.settingDialog = null;
            }
        }
    }
}
