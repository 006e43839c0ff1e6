package app.footer;

import android.view.MotionEvent;
import android.view.View;

import com.transsion.widgetslib.widget.FootOperationBar;

/**
 * description: Posts the item press task shortly after touch down and cancels it on release
 */
public final class FootHideTouchListener implements View.OnTouchListener {

    private final Runnable action;

    private final View view;

    private final FootOperationBar bar;

    public FootHideTouchListener(FootOperationBar bar, FootItemShowTask action, View view) {
        this.bar = bar;
        this.action = action;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The item press task runs only after 100 ms of holding. An earlier up or cancel
                // removes it, so a quick tap does not select.
                bar.postDelayed(action, 100L);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                bar.removeCallbacks(action);
                // The pressed look is cleared whether or not the task has run.
                FootOperationBar.setPressProgress(view, 0.0f);
                break;
            // Other actions, such as moves, keep the delayed task pending.
            default:
                break;
        }

        // The view continues to process touch events, such as click and long-click
        return false;
    }
}
