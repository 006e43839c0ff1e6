package footbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.transsion.calendar.widgets.tabs.CustomFootOperationBar;
import com.transsion.widgetslib.widget.FootOperationBar;

/** Ends the bar's fade-in: clears the animating flags and leaves the bar visible. */
public final class ShowAnimatorListener extends AnimatorListenerAdapter {
    public final CustomFootOperationBar bar;

    public ShowAnimatorListener(CustomFootOperationBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bar.animating = false;
        FootOperationBar.handleShowAnimationEnd(bar);
    }
}
