package androidx.datastore.preferences.protobuf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import calendar.widget.WidgetUpdater;

/**
 * Static helpers of the vendor widget library as R8 merged them here: the OS variant the phone
 * reports (which picks theme colours, launcher keys and animations) and the soft keyboard. An
 * ordinary phone reports the default variant: none of the vendor variant flags is set and the
 * vendor themes (y, x) are off.
 */
public final class d1_2 {
    /** The variant names the library knows; the first is the default look. */
    public static final String[] e = {"default"};
    /** Vendor variant flags, none set on an ordinary phone. */
    public static final boolean f = false;
    public static final boolean g = false;
    public static final boolean u = false;

    /** Made as the write guard of the lite secure store. */
    public d1_2() {
    }

    /** The lite store lets every write through, like r0_2's access checks. */
    public void checkWrite() {
    }

    /** The phone's OS variant name; the default one on an ordinary phone. */
    public static String u() {
        return e[0];
    }

    /** Whether the vendor's accent theme is in use. */
    public static boolean y() {
        return false;
    }

    /** Whether the vendor's second (immersive) theme is in use. */
    public static boolean x() {
        return false;
    }

    /** Shows the soft keyboard for the text field, which should have focus. */
    public static void A(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Hides the soft keyboard of the activity's window. */
    public static void w(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /** The always-on-display widget's provider; its widgets list the coming days' events. */
    private static final String AOD_PROVIDER = "com.transsion.calendar.appwidget.aod.AodAppWidgetEventProvider";

    /**
     * The updater of one home-screen widget: widget.WidgetDataSource for the always-on-display
     * provider, app.widget.event.EventWidgetProvider (today's events) for the default and iOS style
     * providers. They are made by name so that this helper class, which screens and stores far
     * below the widgets use, does not depend on the widgets' screens.
     */
    public static WidgetUpdater l(Context context, ComponentName component, int appWidgetId) {
        String updater = component != null && AOD_PROVIDER.equals(component.getClassName())
                ? "widget.WidgetDataSource" : "app.widget.event.EventWidgetProvider";
        try {
            return (WidgetUpdater) Class.forName(updater)
                    .getConstructor(Context.class, int.class)
                    .newInstance(context, appWidgetId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create widget updater " + updater, e);
        }
    }
}
