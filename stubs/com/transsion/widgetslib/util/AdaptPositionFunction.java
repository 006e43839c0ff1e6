// Stand-in for the vendor widget library's AdaptPositionFunction: moves the dialog window to the adapt animator's current y (see AdaptPositionUpdate).
package com.transsion.widgetslib.util;

import android.animation.ValueAnimator;
import android.view.Window;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AdaptPositionFunction implements Function1<Window, Unit> {
    private final AdaptPositionUpdate update;

    public AdaptPositionFunction(ValueAnimator animator) {
        this.update = new AdaptPositionUpdate(animator);
    }

    @Override
    public Unit invoke(Window window) {
        update.invoke(window);
        return Unit.INSTANCE;
    }
}
