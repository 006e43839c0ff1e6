// Stand-in for the vendor widget library's OnShowFunction: the dialog-shown step of the fold engine (see OnShowWindowAction).
package com.transsion.widgetslib.util;

import android.view.Window;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class OnShowFunction implements Function1<Window, Unit> {
    private final OnShowWindowAction action;

    public OnShowFunction(InputDialogFoldEngine engine) {
        this.action = new OnShowWindowAction(engine);
    }

    @Override
    public Unit invoke(Window window) {
        action.invoke(window);
        return Unit.INSTANCE;
    }
}
