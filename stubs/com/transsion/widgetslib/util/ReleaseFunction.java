// Stand-in for the vendor widget library's ReleaseFunction: the release step of the fold engine (see ReleaseWindowAction).
package com.transsion.widgetslib.util;

import android.view.Window;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ReleaseFunction implements Function1<Window, Unit> {
    private final ReleaseWindowAction action;

    public ReleaseFunction(InputDialogFoldEngine engine) {
        this.action = new ReleaseWindowAction(engine);
    }

    @Override
    public Unit invoke(Window window) {
        action.invoke(window);
        return Unit.INSTANCE;
    }
}
