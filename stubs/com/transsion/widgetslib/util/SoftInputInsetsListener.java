// Stand-in for the vendor widget library's SoftInputInsetsListener: reports keyboard visibility to block (see ImeInsetsListener).
package com.transsion.widgetslib.util;

import android.view.View;
import android.view.WindowInsets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SoftInputInsetsListener implements View.OnApplyWindowInsetsListener {
    private final ImeInsetsListener delegate;

    public SoftInputInsetsListener(SoftInputWindowTracker owner, Function1<? super Boolean, Unit> block, View view) {
        this.delegate = new ImeInsetsListener(owner, block, view);
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        return delegate.onApplyWindowInsets(v, insets);
    }
}
