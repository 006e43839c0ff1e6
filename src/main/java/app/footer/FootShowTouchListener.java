package app.footer;

import android.view.MotionEvent;
import android.view.View;

import com.transsion.widgetslib.widget.FootOperationBar;

/**
 * description: Posts the press task shortly after touch down and cancels it on release
 */
public final class FootShowTouchListener implements View.OnTouchListener {

    private final Runnable action;

    private final View view;

    private final FootOperationBar bar;

    public FootShowTouchListener(FootOperationBar bar, FootShowTask action, View view) {
        this.bar = bar;
        this.action = action;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press only shows if the finger stays down for 100 ms. A quicker release
                // removes the task before it runs, so no highlight and no selection.
                bar.postDelayed(action, 100L);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                bar.removeCallbacks(action);
                // Press progress is reset even if the task already ran.
                FootOperationBar.setPressProgress(view, 0.0f);
                break;
            // Moves leave a pending press task in place.
            default:
                break;
        }

        // The view continues to process touch events, such as click and long-click
        return false;
    }
}
