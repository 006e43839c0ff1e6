/*
 * Reads the toolbar height from the activity theme's actionBarSize attribute once, at
 * construction.
 */
package ui.display;

import com.android.calendar.R;
import android.app.Activity;
import android.graphics.Path;

public final class ToolbarMetrics {
    public ToolbarOutlineProvider outlineProvider;
    public final int toolbarHeight;

    public ToolbarMetrics(Activity activity) {
        final Path statusBeltPath = new Path();
        // Becomes 0 if the theme does not resolve actionBarSize.
        toolbarHeight = ThemeAttrs.getDimensionAttr(activity, R.attr.actionBarSize);
    }

}
