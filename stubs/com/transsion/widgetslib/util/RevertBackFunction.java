// Stand-in for the vendor widget library's RevertBackFunction: moves the dialog window to the revert animator's current y (see RevertBackUpdate).
package com.transsion.widgetslib.util;

import android.animation.ValueAnimator;
import android.view.Window;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RevertBackFunction implements Function1<Window, Unit> {
    private final RevertBackUpdate update;

    public RevertBackFunction(ValueAnimator animator) {
        this.update = new RevertBackUpdate(animator);
    }

    @Override
    public Unit invoke(Window window) {
        update.invoke(window);
        return Unit.INSTANCE;
    }
}
