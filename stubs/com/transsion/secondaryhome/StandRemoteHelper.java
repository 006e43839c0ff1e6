// Stand-in for the vendor SecondaryHome SDK's StandRemoteHelper: with no cover screen to relay from, the target intent is started directly.
package com.transsion.secondaryhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class StandRemoteHelper {
    /** Starts the intent built by {@link RelayIntentBuilder} on this (only) display. */
    public static void startUnfoldRelayActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static class RelayIntentBuilder {
        private String mTargetAction;
        private String mTargetData;
        private Bundle mTargetExtra;

        public RelayIntentBuilder() {
        }

        public RelayIntentBuilder setTargetAction(String action) {
            mTargetAction = action;
            return this;
        }

        public RelayIntentBuilder setTargetData(String data) {
            mTargetData = data;
            return this;
        }

        public RelayIntentBuilder setTargetExtra(Bundle extra) {
            mTargetExtra = extra;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(mTargetAction);
            if (mTargetData != null) {
                intent.setData(Uri.parse(mTargetData));
            }
            if (mTargetExtra != null) {
                intent.putExtras(mTargetExtra);
            }
            return intent;
        }
    }
}
