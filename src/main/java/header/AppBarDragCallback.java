package header;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;

/** Keeps the home page's app bar from being dragged open or shut by a touch on the bar itself. */
public final class AppBarDragCallback extends AppBarLayout.Behavior.DragCallback {
    @Override
    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
        return false;
    }
}
