// Stand-in for the vendor SecondaryHome SDK's TranRemoteInterface: the lifecycle callbacks of a view shown on the cover screen.
package com.transsion.secondaryhome.view;

import android.os.Bundle;

public interface TranRemoteInterface {
    default void onRemoteReceive(Bundle bundle) {
    }

    void onPreShow();

    void onShow();

    void onDismiss();

    void onDestroy();

    void onActivityPause();

    void onActivityResume();
}
