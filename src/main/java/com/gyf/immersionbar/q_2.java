package com.gyf.immersionbar;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Platform-fragment twin of s_2. Lifecycle events reach a only while a is non-null.
 */
public final class q_2 extends Fragment {
    public m_2 a;

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        m_2 delegate = this.a;
        if (delegate != null) {
            getResources().getConfiguration();
            delegate.a();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        m_2 delegate = this.a;
        if (delegate != null) {
            delegate.b();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        m_2 delegate = this.a;
        if (delegate != null) {
            delegate.c();
            // Cleared after c() so later callbacks on this fragment do nothing until a new value
            // is assigned to a.
            this.a = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        m_2 delegate = this.a;
        if (delegate != null) {
            delegate.d();
        }
    }
}
