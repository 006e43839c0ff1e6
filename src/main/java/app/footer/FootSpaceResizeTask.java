/*
 * Copies measured sizes onto the placeholder Space inside the end container, so that it reserves
 * the same room as the content container or the image. It reads measured sizes, so it gives useful
 * values only after those views have been measured.
 */
package app.footer;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import com.transsion.widgetslib.R;
import com.transsion.widgetslib.widget.FootOperationBar;

/**
 * description: Sizes the placeholder space like the content or the image
 */
public final class FootSpaceResizeTask implements Runnable {

    private final ViewGroup group;

    private final LinearLayout layout;

    private final ImageView imageView;

    private final FootOperationBar bar;

    public FootSpaceResizeTask(FootOperationBar bar,
                               ViewGroup endContainer,
                               LinearLayout contentContainer,
                               ImageView imageView) {
        this.bar = bar;
        this.group = endContainer;
        this.layout = contentContainer;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        Space space = group.findViewById(R.id.os_foot_opt_space);
        // Without that child there is nothing to size, so the task does nothing.
        if (space == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = space.getLayoutParams();
        int measuredWidth;
        // The bar's useContentWidth flag picks where the width comes from: the content container
        // when set, otherwise the image. The height always comes from the content container.
        if (bar.useContentWidth) {
            measuredWidth = layout.getMeasuredWidth();
        } else {
            measuredWidth = imageView.getMeasuredWidth();
        }
        // A size of 0 is skipped instead of collapsing the space. For example, an unmeasured image
        // of width 0 leaves the width as it was, while a content height of 48 is still applied.
        if (measuredWidth > 0) {
            layoutParams.width = measuredWidth;
        }
        int measuredHeight = layout.getMeasuredHeight();
        if (measuredHeight > 0) {
            layoutParams.height = measuredHeight;
        }
        // Setting the params again requests a layout, so the new size takes effect.
        space.setLayoutParams(layoutParams);
    }
}
