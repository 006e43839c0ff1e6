/*
 * When the hide animation ends, this listener clears the bar's animating flag and passes the bar
 * to FootOperationBar.handleShowAnimationEnd. It then enables the View that r0_2.u returns for the
 * bar under the name "mMoreView".
 */
package footbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.datastore.preferences.protobuf.r0_2;

import com.transsion.calendar.widgets.tabs.CustomFootOperationBar;
import com.transsion.widgetslib.widget.FootOperationBar;

/** Ends the bar's fade-out: clears the animating flags, hides the bar, re-enables its "more" view. */
public final class HideAnimatorListener extends AnimatorListenerAdapter {
    public final CustomFootOperationBar bar;

    public HideAnimatorListener(CustomFootOperationBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bar.animating = false;
        FootOperationBar.handleShowAnimationEnd(bar);
        View moreView = (View) r0_2.u(bar, "mMoreView");
        // A null result skips only the enable step, since the end handling above has already run.
        if (moreView != null) {
            moreView.setEnabled(true);
        }
    }
}
