package androidx.datastore.preferences.protobuf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.util2.RomType;
import app.widget.event.EventWidgetProvider;

import calendar.widget.WidgetUpdater;

/**
 * App code that R8 merged into one class: the OS variant flags, the widget updater factory, the
 * soft-keyboard helpers, and the write guard of the lite secure store.
 */
public class d1_2 {
    /** The OS variants, as the "ro.tranos.type" property names them. */
    public static final String[] e = {"hios", "xos", "itel"};
    public static final boolean f = e[0].equalsIgnoreCase(u());
    public static final boolean g = y();
    public static final boolean u = x();

    /** The lite store lets every caller write. */
    public void checkWrite() {
    }

    /** The OS variant of this device; null when the property is absent. */
    public static String u() {
        return RomType.romType;
    }

    public static boolean y() {
        return e[1].equalsIgnoreCase(u());
    }

    public static boolean x() {
        return e[2].equalsIgnoreCase(u());
    }

    /**
     * Creates the updater of one widget instance. The event-list updater is the only one, so every
     * provider component gets it.
     */
    public static WidgetUpdater l(Context context, ComponentName component, int appWidgetId) {
        return new EventWidgetProvider(context, appWidgetId);
    }

    /** Shows the soft keyboard for the view, which should already have focus. */
    public static void A(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /** Hides the soft keyboard from the activity's window. */
    public static void w(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
