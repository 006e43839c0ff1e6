/*
 * Runnable that a touch listener posts shortly after a press. When it runs, it draws the item at
 * full press progress. If the bar has an operation listener, it also reports the index and marks
 * the item selected.
 */
package app.footer;

import android.view.View;

import com.transsion.widgetslib.widget.FootOperationBar;

/**
 * description: Marks an operation bar item as pressed and selects it
 */
public final class FootItemShowTask implements Runnable {

    private final View view;

    private final int index;

    private final FootOperationBar bar;

    public FootItemShowTask(FootOperationBar bar, View view, int index) {
        this.bar = bar;
        this.view = view;
        this.index = index;
    }

    @Override
    public final void run() {
        FootOperationBar.setPressProgress(view, 1.0f);
        // With no listener, only the pressed look is applied and the selection state is left
        // unchanged.
        if (bar.operationListener == null) {
            return;
        }
        // An index that is already selected is not reported again.
        if (!bar.isItemSelected(index)) {
            bar.operationListener.onItemSelected(index);
            bar.setItemSelected(index, true);
        }
    }
}
