/*
 * Enlarges a view's touch area by installing a TouchDelegate on an anchor view. The area is
 * computed from the hit rectangles of both views, so both must already be laid out.
 */
package app.footer;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.transsion.widgetslib.widget.FootOperationBar;

/**
 * description: Extended touch area
 */
public final class FootTouchDelegateTask implements Runnable {

    private final View targetView;

    private final View anchorView;

    private final boolean mirrored;

    private final FootOperationBar bar;

    public FootTouchDelegateTask(FootOperationBar bar, View targetView, View anchorView) {
        this.bar = bar;
        this.targetView = targetView;
        this.anchorView = anchorView;
        this.mirrored = false;
    }

    @Override
    public final void run() {
        final Rect delegateArea = new Rect();
        targetView.getHitRect(delegateArea);
        final Rect bounds = new Rect();
        anchorView.getHitRect(bounds);
        // The delegate area is stretched vertically to the anchor's full height, from 0 to
        // bounds.height().
        delegateArea.top = 0;
        delegateArea.bottom = bounds.height();
        if (mirrored) {
            delegateArea.left = bar.touchInset;
            delegateArea.right = bounds.width() - bar.touchInset;
        } else {
            // Widens the target's hit rect by touchExtension on each side. For example, left 100
            // and right 160 with an extension of 20 become 80 and 180. The rectangle is also
            // stored as the target's tag.
            delegateArea.left -= bar.touchExtension;
            delegateArea.right += bar.touchExtension;
            targetView.setTag(delegateArea);
        }
        anchorView.setTouchDelegate(new TouchDelegate(delegateArea, targetView));
    }
}
