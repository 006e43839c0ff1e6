package app.anim;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Lets the app bar be dragged, as it may be when no drag callback is set.
 */
public final class AppBarBehaviorStub extends AppBarLayout.Behavior.DragCallback {
    @Override
    public boolean canDrag(AppBarLayout appBarLayout) {
        return true;
    }
}
