package app.calendar.dispatch;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Marks list rows for exposure tracking: the card's track id (e.g. 20230821 subscription card,
 * 20230822 recommendation) and its type. The marks live as long as the views.
 */
public final class ViewTrackUtils {
    private static final Map<View, int[]> MARKS = new WeakHashMap<>();

    private ViewTrackUtils() {
    }

    private static int[] marks(View view) {
        int[] marks = MARKS.get(view);
        if (marks == null) {
            marks = new int[]{0, 0};
            MARKS.put(view, marks);
        }
        return marks;
    }

    public static void setTrackId(View view, int trackId) {
        if (view != null) {
            marks(view)[0] = trackId;
        }
    }

    public static void setTrackType(View view, int type) {
        if (view != null) {
            marks(view)[1] = type;
        }
    }

    /** The view's track id, 0 when unmarked. */
    public static int getTrackId(View view) {
        int[] marks = view == null ? null : MARKS.get(view);
        return marks == null ? 0 : marks[0];
    }

    public static int getTrackType(View view) {
        int[] marks = view == null ? null : MARKS.get(view);
        return marks == null ? 0 : marks[1];
    }
}
