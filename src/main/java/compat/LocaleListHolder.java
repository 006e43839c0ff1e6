package compat;

import android.os.LocaleList;

/** The shared empty locale list, as androidx LocaleListCompat keeps it. */
public final class LocaleListHolder {
    public static final LocaleList EMPTY = LocaleList.getEmptyLocaleList();

    private LocaleListHolder() {
    }
}
