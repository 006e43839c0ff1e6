/*
 * Wraps click listeners so that taps arriving too close together are dropped. Foot-bar taps are
 * throttled per button index at 200 ms, and view clicks go through DebouncedClickListener at 1000
 * ms.
 */
package app.util2;

import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;

import com.transsion.widgetslib.widget.FootOperationBar;

public final class ClickUtils {

    // 防抖动操作按钮
    public static void setFootOptBarDebouncedListener(FootOperationBar footOperationBar, FootOperationBar.OnFootOptBarClickListener listener) {
        footOperationBar.setOnFootOptBarClickListener(new FootOperationBar.OnFootOptBarClickListener() {
            public final SparseArray<Long> lastClickTimes = new SparseArray<>();

            @Override
            public final void onFootOptBarClick(int index) {
                SparseArray<Long> lastClick = lastClickTimes;
                // Times are kept per index, so quick taps on different buttons do not suppress
                // each other.
                Long lastClickTime = lastClick.get(index);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (lastClickTime == null || elapsedRealtime - lastClickTime >= 200L) {
                    listener.onFootOptBarClick(index);
                }
                // The time is stored even for a dropped tap, so tapping steadily faster than every
                // 200 ms is ignored after the first tap.
                lastClick.put(index, elapsedRealtime);
            }
        });
    }

    // 防抖动 点击
    public static void setDebouncedClickListener(View view, View.OnClickListener listener) {
        // A null listener clears the view's listener instead of wrapping null.
        if (listener == null) {
            view.setOnClickListener(null);
        } else {
            view.setOnClickListener(new DebouncedClickListener(1000, listener));
        }
    }

    public static final class ResetTask implements Runnable {

        public int value = -1;

        @Override
        public final void run() {
            value = -1;
        }
    }
}
