/*
 * Sends every key event on the view to the static BaseBehavior.E with the stored view and app bar
 * layout. It returns false, so the event is never consumed and keeps going to other handlers.
 */
package appbar.behavior;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;

public final class BehaviorKeyListener implements View.OnKeyListener {
    public final AppBarLayout.BaseBehavior behavior;
    public final View view;
    public final AppBarLayout appBarLayout;

    public BehaviorKeyListener(AppBarLayout.BaseBehavior behavior, View view, AppBarLayout appBarLayout) {
        this.behavior = behavior;
        this.view = view;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public boolean onKey(@Nullable View v, int keyCode, @NonNull KeyEvent event) {
        AppBarLayout.BaseBehavior.E(event, view, appBarLayout);
        return false;
    }
}
