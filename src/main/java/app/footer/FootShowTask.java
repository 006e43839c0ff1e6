/*
 * Runnable that FootShowTouchListener posts 100 ms after touch down. It draws the view fully
 * pressed, then notifies the bar's operation listener and marks the index selected.
 */
package app.footer;

import android.view.View;

import com.transsion.widgetslib.widget.FootOperationBar;

/**
 * description: Marks an operation bar item as pressed and selects it
 */
public final class FootShowTask implements Runnable {

    private final View view;

    private final int index;

    private final FootOperationBar bar;

    public FootShowTask(FootOperationBar bar, View view, int index) {
        this.bar = bar;
        this.view = view;
        this.index = index;
    }

    @Override
    public final void run() {
        FootOperationBar.setPressProgress(view, 1.0f);
        // With no listener, only the pressed look is applied.
        if (bar.operationListener == null) {
            return;
        }
        // An item that is already selected is not reported again, so onItemSelected fires once per
        // selection.
        if (!bar.isItemSelected(index)) {
            bar.operationListener.onItemSelected(index);
            bar.setItemSelected(index, true);
        }
    }
}
