package app.animation;

import android.os.Build;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.android.calendar.R;

/**
 * RemoteViews calls that exist only from Android 12 (API 31): sizing of the widget's views in dp.
 * On older releases they do nothing and the layout's own sizes apply.
 */
public final class RemoteViewsApi {

    private RemoteViewsApi() {
    }

    /**
     * Lets the "create event" tip take at most the widget's width (in dp), so that a narrow widget
     * wraps it instead of clipping it.
     */
    public static void applyWidgetWidth(RemoteViews views, int widthDp) {
        if (Build.VERSION.SDK_INT < 31 || widthDp <= 0) {
            return;
        }
        views.setViewLayoutWidth(R.id.createNewEventTips, widthDp, TypedValue.COMPLEX_UNIT_DIP);
    }

    /**
     * Makes the AOD event row's colour mark (an 8 dp square image tinted with the event colour) a
     * round dot.
     */
    public static void apply(RemoteViews eventView) {
        if (Build.VERSION.SDK_INT < 31) {
            return;
        }
        eventView.setViewOutlinePreferredRadius(R.id.aod_event_color, 4f, TypedValue.COMPLEX_UNIT_DIP);
        eventView.setBoolean(R.id.aod_event_color, "setClipToOutline", true);
    }
}
