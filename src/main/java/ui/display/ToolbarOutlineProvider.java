package ui.display;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.android.calendar.R;

/**
 * Outline shared by the rows of a list: the row's bounds with rounded corners, so rows clipped to
 * it show as cards.
 */
public final class ToolbarOutlineProvider extends ViewOutlineProvider {
    public final ToolbarMetrics metrics;

    public ToolbarOutlineProvider(ToolbarMetrics metrics) {
        this.metrics = metrics;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        float radius = view.getResources().getDimension(R.dimen._calendar_common_radius_12);
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
