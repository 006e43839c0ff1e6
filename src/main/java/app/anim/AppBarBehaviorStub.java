package app.anim;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Declares no members and behaves exactly as its superclass.
 */
public final class AppBarBehaviorStub extends AppBarLayout.Behavior.DragCallback {}
