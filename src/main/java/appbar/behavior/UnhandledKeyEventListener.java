/*
 * Sends key events that no view handled to the static BaseBehavior.E, with the stored view and app
 * bar layout. It returns false, so the event is never reported as consumed.
 */
package appbar.behavior;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;

public final class UnhandledKeyEventListener implements View.OnUnhandledKeyEventListener {
    public final AppBarLayout.BaseBehavior behavior;
    public final View view;
    public final AppBarLayout appBarLayout;

    public UnhandledKeyEventListener(AppBarLayout.BaseBehavior behavior, View view, AppBarLayout appBarLayout) {
        this.behavior = behavior;
        this.view = view;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public boolean onUnhandledKeyEvent(@NonNull View v, @NonNull KeyEvent event) {
        AppBarLayout.BaseBehavior.E(event, view, appBarLayout);
        return false;
    }
}
