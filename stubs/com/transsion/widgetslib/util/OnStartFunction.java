// Stand-in for the vendor widget library's OnStartFunction: on show, the parent activity is already started, so the engine's start step runs now.
package com.transsion.widgetslib.util;

import android.app.Activity;
import android.view.Window;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class OnStartFunction implements Function1<Window, Unit> {
    private final InputDialogFoldEngine engine;

    public OnStartFunction(InputDialogFoldEngine engine) {
        this.engine = engine;
    }

    @Override
    public Unit invoke(Window window) {
        Activity activity = FoldUtils.getActivity(window.getContext());
        if (activity != null) engine.onActivityStarted(activity);
        return Unit.INSTANCE;
    }
}
