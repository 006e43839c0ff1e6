/*
 * Forwards the lifecycle callbacks of an androidx Fragment to the ImmersionDelegate in field a:
 * activity creation with the current Configuration, configuration changes, resume, and view
 * destruction. r_2 creates and adds these fragments. Each callback runs the superclass method
 * first and skips forwarding while a is null. View destruction calls onDestroy and then clears a,
 * so later callbacks do nothing.
 */
package com.gyf.immersionbar;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class s_2 extends Fragment {
    public ImmersionDelegate a;

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ImmersionDelegate delegate = this.a;
        if (delegate != null) {
            delegate.onActivityCreated(getResources().getConfiguration());
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        ImmersionDelegate delegate = this.a;
        if (delegate != null) {
            delegate.onConfigurationChanged(configuration);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ImmersionDelegate delegate = this.a;
        if (delegate != null) {
            delegate.onDestroy();
            this.a = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ImmersionDelegate delegate = this.a;
        if (delegate != null) {
            delegate.onResume();
        }
    }
}
